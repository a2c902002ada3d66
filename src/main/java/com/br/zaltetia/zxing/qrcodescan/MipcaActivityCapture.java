/*
 * An empty activity that extends BaseActivity and adds nothing.
 */
package com.br.zaltetia.zxing.qrcodescan;

import com.br.zaltetia.activity.BaseActivity;

public class MipcaActivityCapture extends BaseActivity {
}
