/*
 * Lays the chosen pictures out as 84 dp thumbnails in a row and waits for the share button, which
 * sends the pictures, the typed text and the default store's name to createPost. The answers come
 * back on the main-thread handler as message codes. A post id opens the share sheet and then
 * reports the share, a failure shows a toast, and code 14 sets store type 1 and closes the screen.
 * The pictures, the quote and the text field are kept in fields so the handler can still reach
 * them after the call returns.
 */
package io.ubt.alaeat.customer.activity.social;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alaeat.customer.android.fujigongcha.R;
import com.alibaba.fastjson.JSON;

import io.ubt.alaeat.customer.api.CustomerApi;
import io.ubt.alaeat.customer.callback.PageListener;
import io.ubt.alaeat.customer.component.picselect.GlideImageLoader;
import io.ubt.alaeat.customer.component.picselect.SelectedPicture;
import io.ubt.alaeat.customer.manager.ShareHelper;
import io.ubt.alaeat.customer.platform.param.CreatePostParam;
import io.ubt.alaeat.customer.platform.vo.Store;
import io.ubt.alaeat.customer.util.DimenUtil;
import io.ubt.alaeat.customer.util.SessionState;
import io.ubt.alaeat.customer.view.TitleBar;

import java.util.ArrayList;

/**
 * The second step of a post: the pictures chosen in PicSelectActivity ("selectedPis") and a text.
 * Share creates the post, hands it to the system's share sheet with the post setting's quote
 * ("facebookQuote") and reports the share; then store type 1 closes the picker and makes pages
 * reload their posts.
 */
public class PicShareActivity extends AppCompatActivity implements PageListener {
    /**
     * The channel name sent with each share report.
     */
    private static final String SHARE_CHANNEL = "FACEBOOK";

    /**
     * Read from the intent in onCreate and iterated at once, so the "selectedPis" extra must be
     * present.
     */
    private ArrayList<SelectedPicture> pictures;
    private String facebookQuote;
    private EditText contentText;

    /**
     * Built while the activity is constructed, so its callback runs on the main thread's looper
     * and can touch views.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    // any answer body comes as 11 with its "result"; a failed post has none
                    if (msg.obj != null) {
                        // The answer body must be a JSON object text; its "id" names the new post
                        // for the share report.
                        String postId = JSON.parseObject((String) msg.obj).getString("id");
                        // Shares the text as it stands in the field now, not as it was when share
                        // was tapped.
                        ShareHelper.shareText(PicShareActivity.this, facebookQuote, contentText.getText().toString());
                        CustomerApi.getInstance().reportPostShared(PicShareActivity.this, handler, postId, SHARE_CHANNEL);
                        break;
                    }
                    // fall through
                case 12:
                    Toast.makeText(PicShareActivity.this, R.string.msg_network_fail, Toast.LENGTH_SHORT).show();
                    break;
                case 14:
                    SessionState.getInstance().setStoreType(1);
                    finish();
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run after this callback as well.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_share);
        pictures = getIntent().getParcelableArrayListExtra("selectedPis");
        facebookQuote = getIntent().getStringExtra("facebookQuote");

        TitleBar titleBar = (TitleBar) findViewById(R.id.commonTitleBar);
        titleBar.setTitle("Share", false);
        titleBar.setLeftBtn(R.mipmap.title_back);
        titleBar.setListener(this);

        LinearLayout pictureRow = (LinearLayout) findViewById(R.id.pictures);
        // Converted once for all thumbnails; at density 2.0 this is 168 px square.
        int size = DimenUtil.dpToPx(this, 84);
        for (SelectedPicture picture : pictures) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            GlideImageLoader.getInstance().loadGridImage(this, picture.getPath(), imageView);
            pictureRow.addView(imageView);
        }
        contentText = (EditText) findViewById(R.id.postContent);
        findViewById(R.id.shareButton).setOnClickListener(v -> createPost());
    }

    private void createPost() {
        Store store = SessionState.getInstance().getDefaultStore();
        // Without a default store, the post goes out with a null store name.
        CreatePostParam post = new CreatePostParam(store == null ? null : store.getName(), contentText.getText().toString());
        // Nothing is returned here; the outcome arrives later as a message on handler.
        CustomerApi.getInstance().createPost(this, pictures, post, handler);
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {
        // Closes the screen without creating a post.
        onBackPressed();
    }
}
