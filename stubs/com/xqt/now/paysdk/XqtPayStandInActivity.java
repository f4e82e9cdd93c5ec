// Stand-in for XqtPay's pay screen (billing is not rebuilt): it pays nothing, answers respCode "02"
// (cancelled) and finishes.
package com.xqt.now.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class XqtPayStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("respCode", "02").putExtra("respMsg", "stand-in: not paid"));
        finish();
    }
}
