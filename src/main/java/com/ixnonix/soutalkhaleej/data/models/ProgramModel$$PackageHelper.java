/*
 * Exposes every package-private field of ProgramModel through static read (FG) and write (FS)
 * methods, one pair for each of its thirteen fields. Each method reaches the field directly,
 * bypassing the model's public getters and toggleFavourite. Each throws NullPointerException when
 * given a null model. List fields are handed out and stored as raw List references, so a list read
 * here is the model's own list and later changes to it show up in the model.
 */
package com.ixnonix.soutalkhaleej.data.models;

import java.util.List;

/**
 * Must live in the same package as ProgramModel, because the fields it reaches have no access
 * modifier; moving either class to another package breaks every method here.
 */
public class ProgramModel$$PackageHelper {

    /**
     * Returns the raw list with no element type, so callers cast entries to EpisodeModel
     * themselves; a null field yields null.
     */
    public static List accessProgramModel$FG$episodes(ProgramModel model) {
        return model.episodes;
    }

    public static String accessProgramModel$FG$radioEngineering(ProgramModel model) {
        return model.radioEngineering;
    }

    public static boolean accessProgramModel$FG$isDailyOrWeekly(ProgramModel model) {
        return model.isDailyOrWeekly;
    }

    public static String accessProgramModel$FG$preparation(ProgramModel model) {
        return model.preparation;
    }

    public static boolean accessProgramModel$FG$isFavourite(ProgramModel model) {
        return model.isFavourite;
    }

    public static String accessProgramModel$FG$description(ProgramModel model) {
        return model.description;
    }

    public static String accessProgramModel$FG$photoFileId(ProgramModel model) {
        return model.photoFileId;
    }

    public static int accessProgramModel$FG$id(ProgramModel model) {
        return model.id;
    }

    public static String accessProgramModel$FG$presenters(ProgramModel model) {
        return model.presenters;
    }

    public static boolean accessProgramModel$FG$isHidden(ProgramModel model) {
        return model.isHidden;
    }

    public static String accessProgramModel$FG$title(ProgramModel model) {
        return model.title;
    }

    public static List accessProgramModel$FG$programDays(ProgramModel model) {
        return model.programDays;
    }

    public static boolean accessProgramModel$FG$isLive(ProgramModel model) {
        return model.isLive;
    }

    /**
     * Stores the given list as-is with no check on its entries; a list holding something other
     * than EpisodeModel only fails later, with a ClassCastException when an element is cast.
     */
    public static void accessProgramModel$FS$episodes(ProgramModel model, List episodes) {
        model.episodes = episodes;
    }

    public static void accessProgramModel$FS$radioEngineering(ProgramModel model, String radioEngineering) {
        model.radioEngineering = radioEngineering;
    }

    public static void accessProgramModel$FS$isDailyOrWeekly(ProgramModel model, boolean isDailyOrWeekly) {
        model.isDailyOrWeekly = isDailyOrWeekly;
    }

    public static void accessProgramModel$FS$preparation(ProgramModel model, String preparation) {
        model.preparation = preparation;
    }

    /**
     * Sets the flag to the caller's value and returns nothing, unlike
     * ProgramModel.toggleFavourite, which flips it and returns the result.
     */
    public static void accessProgramModel$FS$isFavourite(ProgramModel model, boolean isFavourite) {
        model.isFavourite = isFavourite;
    }

    public static void accessProgramModel$FS$description(ProgramModel model, String description) {
        model.description = description;
    }

    public static void accessProgramModel$FS$photoFileId(ProgramModel model, String photoFileId) {
        model.photoFileId = photoFileId;
    }

    public static void accessProgramModel$FS$id(ProgramModel model, int id) {
        model.id = id;
    }

    public static void accessProgramModel$FS$presenters(ProgramModel model, String presenters) {
        model.presenters = presenters;
    }

    public static void accessProgramModel$FS$isHidden(ProgramModel model, boolean isHidden) {
        model.isHidden = isHidden;
    }

    public static void accessProgramModel$FS$title(ProgramModel model, String title) {
        model.title = title;
    }

    public static void accessProgramModel$FS$programDays(ProgramModel model, List programDays) {
        model.programDays = programDays;
    }

    public static void accessProgramModel$FS$isLive(ProgramModel model, boolean isLive) {
        model.isLive = isLive;
    }
}
