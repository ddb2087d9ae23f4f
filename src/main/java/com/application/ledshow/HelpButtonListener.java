/*
 * Shows the multi-line help when clicked. It builds a translucent BackKeyDialog, which ignores
 * Back. It passes that dialog to ActivationManager.showActiveDialogFull with the help image,
 * title, texts, a computed height and a HelpDialogDismissListener that closes it.
 */
package com.application.ledshow;

import android.view.View;

class HelpButtonListener implements View.OnClickListener {
    final MultiLineFragment fragment;

    HelpButtonListener(MultiLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BackKeyDialog helpDialog = new BackKeyDialog(this.fragment.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        HelpDialogDismissListener dismissListener = new HelpDialogDismissListener(this, helpDialog);
        int screenSide = ActivationManager.screenShortSide;
        // Height is the shorter stored screen side minus 10, e.g. sides 720 and 1280 give 710.
        int helpHeight = screenSide - 10;
        if (ActivationManager.screenLongSide < ActivationManager.screenShortSide) {
            helpHeight = ActivationManager.screenLongSide - 10;
        }
        String text1 = "首先选择要显示内容的行数，每行显示配置方式同单行显示一致";
        String text2 = "'屏幕分辨率'决定显示区域大小，从低到高决定显示像素点从大到小";
        String text3 = "'图形文字大小'决定显示图形像素高低，调高可使图形显示更大清楚";
        ActivationManager.showActiveDialogFull(helpDialog, R.drawable.help2, "使用帮助", text1, text2, text3, "修改'屏幕分辨率'和'图形文字大小'来调整显示区域大小和像素", helpHeight, dismissListener, null, false, "", "知道了", -1);
    }
}
