/*
 * The 设置 screen holds one checkbox, stored as voice_prompt in PreferenceStore. The title bar's
 * left view closes the screen.
 */
package evvanix.test.com.gps.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.utils.PreferenceStore;

/**
 * 设置: the navigation's voice prompt (voice_prompt, read by MyNaviActivity).
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag exists only from API 19 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.title)).setText("设置");
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CheckBox voicePrompt = (CheckBox) findViewById(R.id.voice_prompt);
        // The box is checked when the preference was never stored, because the default is true.
        voicePrompt.setChecked(PreferenceStore.getInstance().getBoolean("voice_prompt", true));
        // The listener is attached after setChecked, so loading the stored value does not write it
        // back.
        voicePrompt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Every toggle is stored at once; the screen has no separate save step.
                PreferenceStore.getInstance().put("voice_prompt", checked);
            }
        });
    }
}
