/*
 * Four main-screen modes; each maps to one tab and one fragment tag.
 */
package com.priviren.newwifijd.widget.activity;

public enum MainMode{
	MODE_MAIN_HOME, MODE_MAIN_FILE, MODE_MAIN_VIDEO, MODE_MAIN_SELF
}
