/*
 * Shows a rotating announcement strip. setData parses a JSON payload, saves its "result" array to
 * preferences, fills the message list and shows the first entry. With two or more entries, a
 * java.util.Timer task advances a shared index every 5 seconds and posts it to a Handler, which
 * formats and shows that message. Closing hides the bar, stops the timer and sets a flag that
 * makes later setData calls save the data without showing it. Attaching and detaching restart and
 * stop the timer, so rotation runs only while the view is in a window.
 */
package io.ubt.alaeat.customer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alaeat.customer.android.fujigongcha.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import io.ubt.alaeat.customer.util.PrefsStore;
import io.ubt.alaeat.customer.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AnnounceBar extends LinearLayout {

    private TextView label;
    private Button closeButton;
    private AnnounceListener listener;
    private Timer timer;
    private List<String> messages = new ArrayList<>();
    private int index = 0;
    private View barView;
    private boolean closed;

    /**
     * RotateTask runs on the Timer's background thread, so the label update is posted here and
     * runs on the thread that built the view; a message with what 0 carries the message index in
     * obj.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                label
                    .setText(TextFormatter.format(messages.get(((Integer) (msg.obj)).intValue())));
            }
            return false;
        }
    });

    public interface AnnounceListener {
        void onLabelClick();

        void onClose();
    }

    public AnnounceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_announce_bar, this, true);
        barView = this;
        label = (TextView) findViewById(R.id.tv_label);
        closeButton = (Button) findViewById(R.id.bt_close);
        label.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    listener.onLabelClick();
                }
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                barView.setVisibility(View.GONE);
                closed = true;
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        // In a constructor timer is still null, so this just creates the first Timer; setData only
        // schedules rotation when timer is non-null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
    }

    public void setData(String data) {
        // The array is saved to preferences before the closed check, so a closed bar still stores
        // each new announcement.
        JSONArray result = JSON.parseObject(data).getJSONArray("result");
        Context context = getContext();
        PrefsStore.getInstance().putString(context, "announcement", result.toJSONString());
        if (closed) {
            return;
        }
        // With an empty array the old messages, label text and visibility are left unchanged.
        if (result.size() > 0) {
            messages.clear();
            for (int i = 0; i < result.size(); i++) {
                messages.add(result.getJSONObject(i).getString("content"));
            }

            label.setText(TextFormatter.format(messages.get(0)));
            setVisibility(View.VISIBLE);
        }
        if (result.size() > 1 && timer != null) {
            // A new timer drops the RotateTask of an earlier call; entry 0 shows for 5 seconds.
            timer.cancel();
            timer = new Timer();
            timer.schedule(new RotateTask(), 5000, 5000);
        }
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching sets timer to null, so re-attaching builds a new Timer and resumes rotation if
        // more than one message is loaded; a closed bar never restarts.
        if (timer == null && !closed) {
            timer = new Timer();
            if (messages.size() > 1) {
                timer.schedule(new RotateTask(), 5000, 5000);
            }
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private class RotateTask extends TimerTask {
        @Override public void run() {
            // index is not reset when setData replaces the list, and the modulo keeps it in range:
            // with index 2 and a new list of 2, it becomes 3 % 2 = 1.
            index++;
            index = index % messages.size();
            handler.sendMessage(handler.obtainMessage(0, index));
        }
    }
}
