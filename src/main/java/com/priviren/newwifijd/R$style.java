/*
 * Maps style and theme names to the int IDs passed to APIs such as Activity.setTheme or a Dialog
 * constructor. Names with underscores, such as CalendarCard_Cell, are the Java form of dotted
 * style names, which the resource compiler rewrites with underscores.
 */
package com.priviren.newwifijd;

public final class R$style {
    public static final int AppBaseTheme = 0x7f0c0000;
    public static final int AppTheme = 0x7f0c0001;
    /**
     * The seven CalendarCard entries take the consecutive IDs 0x7f0c0009 through 0x7f0c000f.
     */
    public static final int CalendarCard = 0x7f0c0009;
    public static final int CalendarCard_Cell = 0x7f0c000f;
    public static final int CalendarCard_Day = 0x7f0c000c;
    public static final int CalendarCard_Days = 0x7f0c000d;
    public static final int CalendarCard_Grid = 0x7f0c000e;
    public static final int CalendarCard_Root = 0x7f0c000a;
    public static final int CalendarCard_Title = 0x7f0c000b;
    public static final int CustomAlertDialog = 0x7f0c0008;
    public static final int DialogCustom = 0x7f0c0002;
    public static final int DialogNoAll = 0x7f0c0004;
    public static final int FileCheckboxTheme = 0x7f0c0010;
    public static final int ProgressDialogCustom = 0x7f0c0003;
    public static final int TextViewSingleLine = 0x7f0c0007;
    public static final int TranslucentFullScreenNoAll = 0x7f0c0005;
    public static final int TransmissionManagerPopuAnim = 0x7f0c0006;
    public static final int roundedDialog = 0x7f0c0011;
}
