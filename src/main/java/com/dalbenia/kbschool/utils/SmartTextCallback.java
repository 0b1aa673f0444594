/*
 * Callback for clicks on mentions, hashtags, emails, phone numbers and web URLs in text.
 */
package com.dalbenia.kbschool.utils;

public interface SmartTextCallback {
    void mentionClick(String text);
    void hashTagClick(String text);
    void emailClick(String text);
    void phoneNumberClick(String text);
    void webUrlClick(String text);
}
