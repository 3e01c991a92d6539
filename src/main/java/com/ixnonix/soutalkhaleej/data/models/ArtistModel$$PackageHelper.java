/*
 * Static getter and setter pairs that read and write ArtistModel's package-private fields
 * directly, one pair for each of its four fields. They let code that holds an ArtistModel reach
 * nickName, photoFileId, id and sessionModels without going through the model's own accessors.
 */
package com.ixnonix.soutalkhaleej.data.models;

import java.util.List;

public class ArtistModel$$PackageHelper {

	public static String accessArtistModel$FG$nickName(ArtistModel artistModel) {
		return artistModel.nickName;
	}

	public static String accessArtistModel$FG$photoFileId(ArtistModel artistModel) {
		return artistModel.photoFileId;
	}

	public static int accessArtistModel$FG$id(ArtistModel artistModel) {
		return artistModel.id;
	}

	/**
	 * The list is raw-typed, so callers receive an unchecked List holding whatever sessionModels
	 * contains.
	 */
	public static List accessArtistModel$FG$sessionModels(ArtistModel artistModel) {
		return artistModel.sessionModels;
	}

	public static void accessArtistModel$FS$nickName(ArtistModel artistModel, String nickName) {
		artistModel.nickName = nickName;
	}

	public static void accessArtistModel$FS$photoFileId(ArtistModel artistModel, String photoFileId) {
		artistModel.photoFileId = photoFileId;
	}

	public static void accessArtistModel$FS$id(ArtistModel artistModel, int id) {
		artistModel.id = id;
	}

	public static void accessArtistModel$FS$sessionModels(ArtistModel artistModel, List sessionModels) {
		artistModel.sessionModels = sessionModels;
	}

}
