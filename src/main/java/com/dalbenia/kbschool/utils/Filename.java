package com.dalbenia.kbschool.utils;

/**
 * Splits a path or URL into its file name and extension. Both are taken from the last path
 * segment: "/docs/Report.v2.PDF" gives filename "Report.v2" and extension "PDF".
 */
public class Filename {

    private String fullPath;
    private char pathSeparator;
    private char extensionSeparator;

    public Filename(String path, char sep, char ext) {
        fullPath = path;
        pathSeparator = sep;
        extensionSeparator = ext;
    }

    // Text after the last extension separator of the last segment, "" when there is none
    public String extension() {
        String name = lastSegment();
        int dot = name.lastIndexOf(extensionSeparator);
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    // Last segment without its extension
    public String filename() {
        String name = lastSegment();
        int dot = name.lastIndexOf(extensionSeparator);
        return dot < 0 ? name : name.substring(0, dot);
    }

    private String lastSegment() {
        return fullPath.substring(fullPath.lastIndexOf(pathSeparator) + 1);
    }
}
