/*
 * Declares an empty model class with no fields or methods.
 */
package com.dalbenia.kbschool.model;

public class SchoolBranchesModel {
}
