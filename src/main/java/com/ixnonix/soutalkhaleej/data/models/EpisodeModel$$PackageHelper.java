/*
 * Public static accessors read and assign each field of EpisodeModel directly, so callers outside
 * the package can reach its package-private fields without reflection. Methods marked FG return a
 * field and those marked FS overwrite one. None checks its arguments, so a null instance throws
 * NullPointerException.
 */
package com.ixnonix.soutalkhaleej.data.models;

/**
 * Generated Code; Do not modify.
 */
public class EpisodeModel$$PackageHelper {
  /**
   * Returns the field behind getTitle. The field is named Title with a capital letter, while the
   * JSON key mapped to it is "title".
   */
  public static java.lang.String accessEpisodeModel$FG$Title(EpisodeModel __instance) {
    return __instance.Title;
  }
  public static java.lang.String accessEpisodeModel$FG$youtubeLink(EpisodeModel __instance) {
    return __instance.youtubeLink;
  }
  public static java.lang.String accessEpisodeModel$FG$creationDate(EpisodeModel __instance) {
    return __instance.creationDate;
  }
  public static java.lang.String accessEpisodeModel$FG$audioFileId(EpisodeModel __instance) {
    return __instance.audioFileId;
  }
  public static com.ixnonix.soutalkhaleej.data.models.ProgramModel accessEpisodeModel$FG$program(EpisodeModel __instance) {
    return __instance.program;
  }
  public static int accessEpisodeModel$FG$ProgramId(EpisodeModel __instance) {
    return __instance.ProgramId;
  }
  public static int accessEpisodeModel$FG$sortRank(EpisodeModel __instance) {
    return __instance.sortRank;
  }
  public static int accessEpisodeModel$FG$id(EpisodeModel __instance) {
    return __instance.id;
  }
  public static void accessEpisodeModel$FS$Title(EpisodeModel __instance, java.lang.String str) {
    __instance.Title = str;
  }
  public static void accessEpisodeModel$FS$youtubeLink(EpisodeModel __instance, java.lang.String str) {
    __instance.youtubeLink = str;
  }
  public static void accessEpisodeModel$FS$creationDate(EpisodeModel __instance, java.lang.String str) {
    __instance.creationDate = str;
  }
  public static void accessEpisodeModel$FS$audioFileId(EpisodeModel __instance, java.lang.String str) {
    __instance.audioFileId = str;
  }
  /**
   * Sets only the nested program reference. ProgramId is a separate int and is not changed here,
   * so callers must keep the two consistent themselves.
   */
  public static void accessEpisodeModel$FS$program(EpisodeModel __instance, com.ixnonix.soutalkhaleej.data.models.ProgramModel programModel) {
    __instance.program = programModel;
  }
  public static void accessEpisodeModel$FS$ProgramId(EpisodeModel __instance, int i) {
    __instance.ProgramId = i;
  }
  public static void accessEpisodeModel$FS$sortRank(EpisodeModel __instance, int i) {
    __instance.sortRank = i;
  }
  public static void accessEpisodeModel$FS$id(EpisodeModel __instance, int i) {
    __instance.id = i;
  }
}
