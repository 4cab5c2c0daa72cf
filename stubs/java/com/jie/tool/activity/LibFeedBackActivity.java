// Stand-in for the maker's library com.jie.tool: feedback screen (built in code) that keeps the text in a local file.
package com.jie.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jie.tool.util.LibUIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LibFeedBackActivity extends AppCompatActivity {

    /** File in getFilesDir() to which each feedback is appended as "time<TAB>text" (line breaks as spaces). */
    public static final String FILE_NAME = "lib_feedback.txt";

    private EditText content;

    public static void lunch(Activity activity) {
        activity.startActivity(new Intent(activity, LibFeedBackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        int pad = LibUIHelper.dipToPx(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("意见反馈");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        content = new EditText(this);
        content.setHint("请输入您的意见或建议");
        content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        content.setMinLines(5);
        content.setGravity(Gravity.TOP | Gravity.START);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button send = new Button(this);
        send.setText("提交");
        send.setOnClickListener(v -> send());
        root.addView(send, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void send() {
        String text = content.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())
                + "\t" + text.replace('\n', ' ') + "\n";
        try (FileOutputStream out = new FileOutputStream(new File(getFilesDir(), FILE_NAME), true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
        finish();
    }
}
