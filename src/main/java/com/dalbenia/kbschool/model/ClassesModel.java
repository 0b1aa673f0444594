/*
 * Wraps the list under the JSON key "Classes", parsing each element as a GradesModelClass. The
 * list is null if the key is absent.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassesModel {
@SerializedName("Classes")
@Expose
private List<GradesModelClass> classes = null;

public List<GradesModelClass> getClasses() {
return classes;
}

public void setClasses(List<GradesModelClass> classes) {
this.classes = classes;
}

}
