package com.gardarel.agency.widget;

/**
 * 公用提示弹窗: the name the older screens use for CommonNewDialog, which it is.
 * init(context, desc, listener) and init(context, desc, cancel, confirm, listener) show at once;
 * init(context, title, desc, cancel, confirm, backOrTouchOutDiss) prepares the dialog and
 * show(confirmListener, cancelListener) opens it.
 */
public class CommonDialog extends CommonNewDialog {
}
