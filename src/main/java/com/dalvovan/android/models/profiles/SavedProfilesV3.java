/*
 * Holds a serializable list of saved profiles and builds the starting pair, fastest and random,
 * from a ServerDeliver.
 */
package com.dalvovan.android.models.profiles;

import android.content.Context;

import com.calsazo.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SavedProfilesV3 implements Serializable {
    /**
     * The list is stored and returned as given, so callers add to and edit this same list.
     */
    private final List<Profile> profileList;

    public SavedProfilesV3(List<Profile> profileList) {
        this.profileList = profileList;
    }

    public List<Profile> getProfileList() {
        return profileList;
    }

    /**
     * Adds fastest first, then random. Both share one color string and take their localized names
     * from string resources.
     */
    public static SavedProfilesV3 defaultProfiles(Context c, ServerDeliver serverDeliver) {
        SavedProfilesV3 savedProfiles = new SavedProfilesV3(new ArrayList<>());
        String color = "#27272c";
        savedProfiles.getProfileList().add(new Profile(c.getString(R.string.profileFastest), color, ServerWrapper.makePreBakedFastest(serverDeliver)));
        savedProfiles.getProfileList().add(new Profile(c.getString(R.string.profileRandom), color, ServerWrapper.makePreBakedRandom(serverDeliver)));
        return savedProfiles;
    }
}
