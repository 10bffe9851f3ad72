/*
 * Lets a signed-in user compose and publish a discussion article: a title, a rich-text body with
 * bullets, numbering and images, and a channel chosen from a spinner filled by the server. Channel
 * data loads asynchronously at creation. Names go into field and the parsed objects into channels,
 * so spinner position i maps to channels entry i. Each picked gallery image is saved to the cache,
 * uploaded, inserted into the editor by its returned URL and appended to list. Submitting
 * validates the title, builds a JSON body whose covers come from list, and posts it; a success
 * reply closes the screen.
 */
package com.dortanor.tuliao.tlq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.tlq.entity.Channle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Rich-text editor whose HTML is copied into content by its text-change listener.
     */
    private RichEditor mEditor;
    private ImageView action_insert_bullets, action_insert_numbers, action_insert_image,iv_back;
    private Spinner sn_fieldid;
    private EditText et_title;
    /**
     * Bitmap decoded from the last picked image; reset to null before each decode so a failed read
     * skips saving and upload.
     */
    private Bitmap image;
    /**
     * Multipart body of the most recent image upload.
     */
    private RequestBody requestBody;
    private Button bt_publish, bt_cancel;
    /**
     * Latest editor HTML sent as the article content; stays null until the editor reports a
     * change.
     */
    private String content;
    /**
     * fieldid is the channel id of the current spinner selection; imageUrl is the URL of the last
     * uploaded image.
     */
    private String fieldid,imageUrl;
    private ArrayAdapter<String> adapter;
    /**
     * Replaced wholesale by the parsed server list; its order matches field.
     */
    private List<Channle> channels = new ArrayList<>();
    /**
     * Channel names backing the spinner adapter by reference, so appending here and notifying the
     * adapter refreshes the spinner.
     */
    private List<String> field = new ArrayList<>();
    /**
     * Uploaded image URLs in the order their uploads succeeded; the first three at most become
     * covers.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Incremented only together with list.add, so it equals list.size() and add(index, url)
     * appends.
     */
    private int index = 0;
    private ScrollView sl_public;
    private TextView tv_right,tv_title;
    private LinearLayout ll_title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public);
        initView();
    }


    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);
        et_title = (EditText) findViewById(R.id.et_title);
        InputFilter emoji = EmojiUtil.emojiInputFilter(PublicActivity.this);
        // The emoji filter runs first, then input is capped at 30 characters, the same upper bound
        // submit checks.
        et_title.setFilters(new InputFilter[]{emoji, new InputFilter.LengthFilter(30)});
        action_insert_bullets = (ImageView) findViewById(R.id.action_insert_bullets);
        action_insert_numbers = (ImageView) findViewById(R.id.action_insert_numbers);
        action_insert_image = (ImageView) findViewById(R.id.action_insert_image);
        mEditor = (RichEditor) findViewById(R.id.mEditor);
        // Applies the bundled img.css stylesheet to the editor content.
        mEditor.loadCSS("file:///android_asset/img.css");
        sn_fieldid = (Spinner) findViewById(R.id.sn_fieldid);
        bt_publish = (Button) findViewById(R.id.bt_publish);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        sl_public = (ScrollView) findViewById(R.id.sl_public);
        tv_right = (TextView) findViewById(R.id.tv_right);
        action_insert_bullets.setOnClickListener(this);
        action_insert_numbers.setOnClickListener(this);
        action_insert_image.setOnClickListener(this);
        bt_publish.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // Starts empty; it fills once the channel request returns.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, field);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sn_fieldid.setAdapter(adapter);

        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                content = text;
                // Restyles the right title-bar action to dark gray at 15sp only when the title
                // already has text; nothing here restores its earlier style.
                if (!TextUtils.isEmpty(et_title.getText())) {
                    tv_right.setTextColor(Color.DKGRAY);
                    tv_right.setTextSize(15);
                }
            }
        });

        mEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!TextUtils.isEmpty(et_title.getText())) {
                    tv_right.setTextColor(Color.DKGRAY);
                    tv_right.setTextSize(15);
                }
            }
        });

        sn_fieldid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes channels directly, which works because field was filled from
                // channels in the same order.
                fieldid = channels.get(i).getFieldId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // onFailure is empty, so on a network error the spinner stays empty and fieldid stays
        // null.
        NetWorkManager.getInstance(PublicActivity.this).getAsyncHttp(Constants.BASE_URL + "content/quaryDataFields", new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("data");
                    // channels is replaced before the names are appended, keeping spinner
                    // positions aligned with it.
                    channels = GsonUtil.toList(jsonArray.toString(), new TypeToken<List<Channle>>() {
                    }.getType());
                    for (int i = 0; i < channels.size(); i++) {
                        field.add(channels.get(i).getFieldName());
                    }
                    // Notified once, after all names are added.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Back and cancel both just finish; the title-bar action and the publish button both
        // submit.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_right || id == R.id.bt_publish) {
            submit();
        } else if (id == R.id.bt_cancel) {
            finish();
        } else if (id == R.id.action_insert_bullets) {
            // Focuses the editor first so the formatting or insertion applies inside it.
            mEditor.focusEditor();
            mEditor.setBullets();
        } else if (id == R.id.action_insert_image) {
            mEditor.focusEditor();
            choosePhoto();
        } else if (id == R.id.action_insert_numbers) {
            mEditor.focusEditor();
            mEditor.setNumbers();
        }
    }

    public void choosePhoto() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is the one onActivityResult handles.
        startActivityForResult(i, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with non-null result data is handled; resultCode itself is not checked.
        if (requestCode == 1 && null != data) {
            Uri uri = data.getData();
            image = null;
            try {
                image = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null != image) {
                // 储存图片
                boolean isSaveSuccess = DisplayUtil.saveImg(PublicActivity.this,image,"image.jpg");
                if (isSaveSuccess){
                    // 上传图片
                    NetWorkManager manager = NetWorkManager.getInstance(PublicActivity.this);
                    String path = Yqtx.getCachePath(PublicActivity.this)+ File.separator + "/IMG"+ File.separator +"image.jpg";
                    File file = new File(path);
                    if (file.exists()) {
                        Toast.makeText(getApplicationContext(),"正在上传图片...",Toast.LENGTH_SHORT).show();
                        String fileName = file.getName();
                        // The raw file is sent as an octet-stream form part named file, using its
                        // own file name.
                        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.addFormDataPart("file", fileName, body);
                        builder.setType(MultipartBody.FORM);
                        requestBody = builder.build();
                        // Posted without a token; a failed request or a non-success msg both show
                        // the same retry toast.
                        manager.postAsyncHttpNoToken(Constants.BASE_URL + "file/upload", requestBody, new ResultCallBack() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Toast.makeText(getApplicationContext(), "网络错误 请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                LogUtil.i(response);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // Success means msg equals exactly "success"; data then holds
                                    // the image URL.
                                    if (object.getString("msg").equals("success")) {
                                        imageUrl = object.getString("data");
                                        // The image appears in the editor and its URL is recorded
                                        // for covers; picking three images makes three entries.
                                        mEditor.insertImage(imageUrl, "twitter");
                                        // 添加第多少张图片到集合中
                                        list.add(index,imageUrl);
                                        index ++;
                                    } else {
                                        Toast.makeText(getApplicationContext(), "网络错误 请重试", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                    });
                    }
                }
            }
        }
    }

    // 发表
    private void submit() {
        // user is not declared here, so it comes from BaseActivity; when it is null, submit
        // returns with no message.
        if (user==null){
            return;
        }
        // title
        String title = et_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, a 4-character title is rejected, while 5 to 30 characters pass.
        if (title.length() < 5) {
            Toast.makeText(this, "标题不能少于5个字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (title.length() > 30) {
            Toast.makeText(this, "标题过长", Toast.LENGTH_SHORT).show();
            return;
        }

        NetWorkManager manager = NetWorkManager.getInstance(getApplicationContext());
        JSONObject jsonObject = new JSONObject();
        try {
            // author fieldId title content cover1 cover2 cover3 coverType

            jsonObject.put("author", user.getUserId());
            jsonObject.put("fieldId", fieldid);
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            // This cover check runs while the JSON is being built, so returning here sends no
            // request.
            if(list.size() == 0){
                Toast.makeText(this, "请至少添加一张图片", Toast.LENGTH_SHORT).show();
                return;
            }else if (list.size() == 1){
                jsonObject.put("coverType", "1");
                jsonObject.put("cover1", list.get(0));
            }else if(list.size() >= 3){
                jsonObject.put("coverType", "2");
                jsonObject.put("cover1", list.get(0));
                jsonObject.put("cover2", list.get(1));
                jsonObject.put("cover3", list.get(2));
            }else{
                jsonObject.put("coverType", "1");
                jsonObject.put("cover1", list.get(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with a token as a JSON string; onFailure is empty, so network errors give the user
        // no feedback.
        manager.postAsyncHttpJsonToken(Constants.BASE_URL + "content/c/addDiscussPublishArt", jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.getString("msg");
                    // On success the user is told the article awaits review and the screen closes;
                    // any other msg is shown as-is and the screen stays open for another try.
                    if (msg.equals("success")){
                        Toast.makeText(getApplicationContext(), "发表成功，等待审核通过", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
  }
}
