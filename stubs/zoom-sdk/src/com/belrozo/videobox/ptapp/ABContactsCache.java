/* Stand-in for the meeting SDK's address book cache: no contacts are read here, so no number matches. */
package com.belrozo.videobox.ptapp;

public class ABContactsCache {
    private static final ABContactsCache instance = new ABContactsCache();

    public static ABContactsCache getInstance() {
        return instance;
    }

    public Contact getFirstContactByPhoneNumber(String phoneNumber) {
        return null;
    }

    public static class Contact {
        public String displayName;
    }
}
