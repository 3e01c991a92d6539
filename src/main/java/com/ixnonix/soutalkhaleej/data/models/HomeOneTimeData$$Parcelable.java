/*
 * Converts a HomeOneTimeData to and from an Android Parcel, including its Question and the
 * Question's Answer list. Writing runs from writeToParcel through the write helpers, and reading
 * runs from CREATOR through the Parcel constructor and the read helpers. A -1 marks a null object
 * or list, and a 1 or a list size marks present data. Question fields are reached by name through
 * Parceler's InjectionUtil reflection, while Answer and HomeOneTimeData fields are read and
 * assigned directly.
 */
package com.ixnonix.soutalkhaleej.data.models;

/**
 * Generated Code; Do not modify.
 */
@SuppressWarnings("unchecked")
public class HomeOneTimeData$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<com.ixnonix.soutalkhaleej.data.models.HomeOneTimeData> {

  private com.ixnonix.soutalkhaleej.data.models.HomeOneTimeData homeOneTimeData$$0;

  public HomeOneTimeData$$Parcelable(android.os.Parcel parcel) {
    // A leading -1 means the wrapped object was null; any other marker reads the full object.
    homeOneTimeData$$0 = (parcel.readInt() == -1) ? null : readcom_ixnonix_soutalkhaleej_data_models_HomeOneTimeData(parcel);
  }

  public HomeOneTimeData$$Parcelable(com.ixnonix.soutalkhaleej.data.models.HomeOneTimeData homeOneTimeData) {
    homeOneTimeData$$0 = homeOneTimeData;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    if (homeOneTimeData$$0 == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      writecom_ixnonix_soutalkhaleej_data_models_HomeOneTimeData(homeOneTimeData$$0, parcel, flags);
    }
  }

  private com.ixnonix.soutalkhaleej.data.models.HomeOneTimeData readcom_ixnonix_soutalkhaleej_data_models_HomeOneTimeData(android.os.Parcel parcel) {
    com.ixnonix.soutalkhaleej.data.models.HomeOneTimeData homeOneTimeData;
    homeOneTimeData = new com.ixnonix.soutalkhaleej.data.models.HomeOneTimeData();
    // The question marker and body come before greetingsFileId, matching the writer's order.
    homeOneTimeData.question = (parcel.readInt() == -1) ? null : readcom_ixnonix_soutalkhaleej_data_models_Question(parcel);
    homeOneTimeData.greetingsFileId = parcel.readString();
    return homeOneTimeData;
  }

  private com.ixnonix.soutalkhaleej.data.models.Question readcom_ixnonix_soutalkhaleej_data_models_Question(android.os.Parcel parcel) {
    com.ixnonix.soutalkhaleej.data.models.Question question;
    question = new com.ixnonix.soutalkhaleej.data.models.Question();
    // The answers count is read first. A negative count gives a null list; otherwise that many
    // marker-prefixed answers follow, and each -1 marker adds a null entry.
    int int1 = parcel.readInt();
    java.util.ArrayList<com.ixnonix.soutalkhaleej.data.models.Question.Answer> list3;
    if (int1 < 0) {
      list3 = null;
    } else {
      list3 = new java.util.ArrayList<com.ixnonix.soutalkhaleej.data.models.Question.Answer>();
      for (int int2 = 0; int2 < int1; int2++) {
        com.ixnonix.soutalkhaleej.data.models.Question.Answer answer;
        answer = (parcel.readInt() == -1) ? null : readcom_ixnonix_soutalkhaleej_data_models_Question$Answer(parcel);
        list3.add(answer);
      }
    }
    // These assignments go by field-name string, so renaming answers, id or content in Question
    // breaks parceling at run time rather than at compile time. The order answers, id, content
    // must match the writer.
    org.parceler.InjectionUtil.setField(com.ixnonix.soutalkhaleej.data.models.Question.class, question, "answers", (java.util.List) list3);
    org.parceler.InjectionUtil.setField(com.ixnonix.soutalkhaleej.data.models.Question.class, question, "id", (int)parcel.readInt());
    org.parceler.InjectionUtil.setField(com.ixnonix.soutalkhaleej.data.models.Question.class, question, "content", parcel.readString());
    return question;
  }

  private com.ixnonix.soutalkhaleej.data.models.Question.Answer readcom_ixnonix_soutalkhaleej_data_models_Question$Answer(android.os.Parcel parcel) {
    com.ixnonix.soutalkhaleej.data.models.Question.Answer answer;
    answer = new com.ixnonix.soutalkhaleej.data.models.Question.Answer();
    // Answer fields are assigned directly, id first and then content, in the order the answer
    // writer emits them.
    answer.id = parcel.readInt();
    answer.content = parcel.readString();
    return answer;
  }

  private void writecom_ixnonix_soutalkhaleej_data_models_HomeOneTimeData(com.ixnonix.soutalkhaleej.data.models.HomeOneTimeData homeOneTimeData, android.os.Parcel parcel, int flags) {
    // A null question is written as a single -1 with nothing after it, so greetingsFileId follows
    // immediately.
    if (homeOneTimeData.question == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      writecom_ixnonix_soutalkhaleej_data_models_Question(homeOneTimeData.question, parcel, flags);
    }
    parcel.writeString(homeOneTimeData.greetingsFileId);
  }

  private void writecom_ixnonix_soutalkhaleej_data_models_Question(com.ixnonix.soutalkhaleej.data.models.Question question, android.os.Parcel parcel, int flags) {
    // The answers list is fetched by reflection three times: for the null check, for its size and
    // for iteration. A count of 0 writes no entries.
    if (org.parceler.InjectionUtil.getField(java.util.List.class, com.ixnonix.soutalkhaleej.data.models.Question.class, question, "answers") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(org.parceler.InjectionUtil.getField(java.util.List.class, com.ixnonix.soutalkhaleej.data.models.Question.class, question, "answers").size());
      for (com.ixnonix.soutalkhaleej.data.models.Question.Answer answer : ((java.util.List<com.ixnonix.soutalkhaleej.data.models.Question.Answer>) org.parceler.InjectionUtil.getField(java.util.List.class, com.ixnonix.soutalkhaleej.data.models.Question.class, question, "answers"))) {
        if (answer == null) {
          parcel.writeInt(-1);
        } else {
          parcel.writeInt(1);
          writecom_ixnonix_soutalkhaleej_data_models_Question$Answer(answer, parcel, flags);
        }
      }
    }
    // The int id and the String content follow the whole answers block, in the order the reader
    // expects.
    parcel.writeInt(org.parceler.InjectionUtil.getField(int.class, com.ixnonix.soutalkhaleej.data.models.Question.class, question, "id"));
    parcel.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.ixnonix.soutalkhaleej.data.models.Question.class, question, "content"));
  }

  private void writecom_ixnonix_soutalkhaleej_data_models_Question$Answer(com.ixnonix.soutalkhaleej.data.models.Question.Answer answer, android.os.Parcel parcel, int flags) {
    parcel.writeInt(answer.id);
    parcel.writeString(answer.content);
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public com.ixnonix.soutalkhaleej.data.models.HomeOneTimeData getParcel() {
    return homeOneTimeData$$0;
  }

  /**
   * Android finds this static CREATOR field by name to rebuild the wrapper from a Parcel; newArray
   * only allocates an array of nulls.
   */
  public static final Creator$$2 CREATOR = new Creator$$2();
  public static final class Creator$$2 implements android.os.Parcelable.Creator<HomeOneTimeData$$Parcelable> {


    @Override
    public HomeOneTimeData$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new HomeOneTimeData$$Parcelable(parcel);
    }

    @Override
    public HomeOneTimeData$$Parcelable[] newArray(int size) {
      return new HomeOneTimeData$$Parcelable[size];
    }
  }

}
