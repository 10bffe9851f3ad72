/*
 * Lists downloadable effect packages that are fetched from the server page by page, then downloads
 * and installs the one the user taps. Pulling to refresh reloads the first page. Scrolling to the
 * bottom while idle appends the next page. The scroll listener and the response handler share
 * isLoad and page. A tap goes through onAnswerClick to DownAssets, which moves the downloaded file
 * into a folder for its type, records its metadata in a JSON file and installs it with the
 * streaming SDK. Leaving through the back arrow or the back key returns the last installed package
 * path as the "file_path" result.
 */
package com.dortanor.tuliao.vpai.meishe.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.meicam.sdk.NvsStreamingContext;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.RecyclerViewItemClickMore;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.DividerGridItemDecoration;
import com.dortanor.tuliao.vpai.DownloadUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.meishe.bean.Asset;
import com.dortanor.tuliao.vpai.meishe.utils.PathUtils;
import com.dortanor.tuliao.vpai.meishe.utils.ToastUtil;
import com.dortanor.tuliao.vpai.meishe.utils.asset.NvAsset;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载资源
 */

public class DownloadActivity extends BaseActivity implements View.OnClickListener, RecyclerViewItemClickMore {
    private ImageView iv_back,iv_right;
    private RecyclerView rv_assets;
    private SwipeRefreshLayout refresh_assets;
    /**
     * Starts true and is set to false only after a non-empty page arrives, so "load more" stays
     * blocked until the first page is shown. It also stays blocked after an empty page until the
     * next refresh.
     */
    private boolean isLoad = true;
    private LinearLayout ll_title_bar;
    /**
     * Compared against the type passed to initData: refresh replaces the adapter data and more
     * appends to it.
     */
    private String refresh = "refresh";
    private String more = "more";
    /**
     * The next page number to request, counted from 1.
     */
    private int page = 1;
    private List<Asset> list = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private int lastVisibleItemPosition;
    /**
     * Handed to the adapter and may stay null when the intent carries no "list" extra. Each
     * successful install appends an entry to it.
     */
    private List<NvAsset> assetList;
    private AssetAdapter assetAdapter;
    private int nvType;
    /**
     * Set by DownAssets from the downloaded file's suffix and passed to installAssetPackage as the
     * SDK asset type.
     */
    private int assetType;
    /**
     * Stays null until an install succeeds, so leaving before any install returns a null
     * "file_path".
     */
    private String package1Path;
    private NvsStreamingContext m_streamingContext;
    private String typeName;
    private TextView tv_progress,tv_title;
    private ProgressBar progressBar;
    private LinearLayout ll_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpai_download);
        initView();
        initData(refresh);
    }

    private void initView(){
        m_streamingContext= NvsStreamingContext.getInstance();
        typeName=getIntent().getStringExtra("typeName");
        if (getIntent().getSerializableExtra("list")!=null){
            assetList = (List<NvAsset>) getIntent().getSerializableExtra("list");
        }
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        iv_right=findViewById(R.id.iv_right);
        ll_title_bar=findViewById(R.id.ll_title_bar);

        rv_assets=findViewById(R.id.rv_assets);
        refresh_assets=findViewById(R.id.refresh_assets);

        //下拉刷新
        refresh_assets.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData(refresh);
                // The spinner is stopped as soon as the request is sent, not when the response
                // arrives.
                refresh_assets.setRefreshing(false);
            }
        });

        iv_back.setOnClickListener(this);

        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        assetAdapter = new AssetAdapter(getApplicationContext(),assetList);
        assetAdapter.setItemClickListener(this);
        rv_assets.setLayoutManager(linearLayoutManager);
        rv_assets.setAdapter(assetAdapter);
        rv_assets.addItemDecoration(new DividerGridItemDecoration(getApplicationContext()));

        //recyclerview滚动，查询最后一条数据
        rv_assets.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //滚动到底时加载更多
                if (lastVisibleItemPosition + 1 == linearLayoutManager.getItemCount()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 加载更多列表数据 当屏幕之停止滚动时
                        if (isLoad) {
                            // 正在加载，本次不加载
                        } else {
                            //加载更多
                            initData(more);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        tv_progress = findViewById(R.id.tv_progress);
        tv_progress.setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setOnClickListener(this);
        ll_progress = findViewById(R.id.ll_progress);
        ll_progress.setOnClickListener(this);
    }

    /**
     * For refresh it resets page to 1 before building the URL. Each non-empty response advances
     * page by one. For example, a refresh requests page 1 and leaves page at 2, so the next load
     * more requests page 2.
     */
    private void initData(final String type){
        isLoad = true;
        if (type.equals(refresh)) {
            page = 1;
        }

        NetWorkManager manager = NetWorkManager.getInstance(getApplicationContext());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type" , typeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request path carries the page number and a fixed page size of 10. The body is the
        // JSON {"type": typeName}.
        manager.postAsyncHttpJson(Constants.BASE_URL + "content/selectfastvideomaterial/" +page+ "/10", jsonObject.toString(), new ResultCallBack() {
            @Override
            public void onResponse(String response) {
                LogUtil.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = jsonData.getJSONArray("list");
                    String list1 = jsonArray.toString();
                    list = GsonUtil.toList(list1, new TypeToken<List<Asset>>() {
                    }.getType());
                    // An empty or missing list changes neither page nor the adapter and leaves
                    // isLoad true.
                    if (null != list && list.size()>0) {
                        if (type.equals(refresh)) {
                            page=page+1;
                            assetAdapter.setDatas(list);
                            isLoad = false;
                        } else {
                            page=page+1;
                            assetAdapter.addDatas(list);
                            isLoad = false;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            Intent i = new Intent();
            i.putExtra("file_path",package1Path);
            setResult(Activity.RESULT_OK,i);
            finish();
        }
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
    }

    @Override
    public void onDeleteClick(int p, Object data) {

    }

    @Override
    public void onAnswerClick(int position, Object data) {
        DownAssets(position);
    }
    /**
     * 下载资源包
     *
     */
    private void DownAssets(int position) {
        // The item is taken once here, so the callbacks keep using it even if the adapter list
        // changes before the download finishes.
        final Asset downAsset = assetAdapter.getDatas().get(position);
        // On success, the callback looks for the file under external storage in the "tlsj" folder,
        // named after the last path segment of the URL.
        DownloadUtil.get().download(downAsset.getUrl(), "tlsj", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {

                final String licPath;
                Asset saveAssert = downAsset;


                // For example, the URL ".../a/b.theme" gives the file name "b.theme".
                final String fileNameByUrl = saveAssert.getUrl().substring(saveAssert.getUrl().lastIndexOf("/")+1);
                String downPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tlsj";
                final File downloadFile = new java.io.File(downPath,fileNameByUrl);
                // The suffix runs from the last "." of the URL, so "b.theme" yields ".theme".
                String sufix = saveAssert.getUrl().substring(saveAssert.getUrl().lastIndexOf("."));
                String assetName = null;

                // Cuts the uuid at its first dot, so "abc.theme" becomes "abc". This trimmed uuid
                // names the new file, the licence, the JSON key and the NvAsset entry.
                if(saveAssert.getUuid().indexOf(".")!=-1){
                    assetName = saveAssert.getUuid().substring(0,saveAssert.getUuid().indexOf("."));

                }else {
                    assetName = saveAssert.getUuid();
                }
                saveAssert.setUuid(assetName);
                LogUtil.d("fileNameByUrl:"+fileNameByUrl+" downPath:"+downPath+" sufix:"+sufix+" assetName:"+assetName+" downloadFile:"+downloadFile.getAbsolutePath());

                //将下载的资源包文件重命名
                int pathAssetType;
                final String newName;
                // Each test passes when the suffix appears anywhere inside the literal, for
                // example ".theme" against ".theme". Each branch chooses both the folder index for
                // PathUtils and the SDK asset type. Any other suffix shows an error and stops,
                // leaving the file where it was downloaded.
                if(".theme".indexOf(sufix)!=-1){
                    pathAssetType = 1;
                    newName = assetName + ".theme";
                    assetType = 4;
                }
                else if(".videofx".indexOf(sufix)!=-1){
                    pathAssetType = 2;
                    newName = assetName + ".videofx";
                    assetType = 0;
                }
                else if(".animatedsticker".indexOf(sufix)!=-1){
                    pathAssetType = 4;
                    newName = assetName + ".animatedsticker";
                    assetType = 3;
                }
                else if(".captionstyle".indexOf(sufix)!=-1){
                    pathAssetType = 3;
                    newName = assetName + ".captionstyle";
                    assetType = 2;
                }
                else if(".videotransition".indexOf(sufix)!=-1){
                    pathAssetType = 5;
                    newName = assetName + ".videotransition";
                    assetType = 1;
                }
                else{
                    ToastUtil.showToast(getApplicationContext(),"文件类型错误");
                    return;
                }

                //重命名后的新文件路径
                String downloadFilePath = PathUtils.getAssetDownloadPath(pathAssetType);
                final File newFile = new File(downloadFilePath, newName);

                //执行重命名文件名
                final boolean is_renamed = downloadFile.renameTo(newFile);
                final StringBuilder assetPackageId = new StringBuilder();
                final String packagePath = newFile.getAbsolutePath();
                // The licence is looked up among the app's bundled assets under lic, named after
                // the trimmed uuid.
                licPath = "assets:/lic/" + assetName + ".lic";
                //日志打印
                LogUtil.d("package1Path:"+packagePath+" is_renamed:"+is_renamed+" targetFile:"+newFile.getAbsolutePath());

                // The metadata is written before installation, so it is recorded even when
                // installation then fails.
                setInfobyAssetsType(saveAssert,pathAssetType);

                // assetPackageId is filled by the SDK, and its content is read after the branches
                // below.
                int result = m_streamingContext.getAssetPackageManager().installAssetPackage(packagePath, licPath, assetType, true, assetPackageId);
                // 0: 安装成功, 2: 已安装
                if (result != 0
                        && result != 2) {

                    LogUtil.e("Failed to install asset package!");
                    runOnUiThread(() -> {
                        ll_progress.setVisibility(View.GONE);
                        ToastUtil.showToast(DownloadActivity.this,"安装失败");
                    });

                } else {
                    // The field and adapter updates are posted to the UI thread because this
                    // callback uses runOnUiThread for all of its view changes.
                    runOnUiThread(() -> {
                        package1Path = packagePath;
                        ToastUtil.showToast(DownloadActivity.this,"安装完成");
                        NvAsset ass = new NvAsset();
                        ass.uuid = saveAssert.getUuid();
                        if (assetList != null) {
                            assetList.add(ass);
                        }
                        assetAdapter.notifyDataSetChanged();
                        ll_progress.setVisibility(View.GONE);

                    });
                }
                // Runs after either branch, so it runs whether or not the install succeeded.
                String id = assetPackageId.toString();
                m_streamingContext.appendPackagedCaptureVideoFx(id);
            }

            @Override
            public void onDownloading(int progress) {
                LogUtil.e("progress +"+progress);
                // The progress row is made visible on every update and hidden again on success,
                // install failure or download failure.
                runOnUiThread(() -> {
                    ll_progress.setVisibility(View.VISIBLE);
                    tv_progress.setText("正在准备 "+progress+"%");
                });
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(() -> {
                    ToastUtil.showToast(DownloadActivity.this,"下载失败");
                    ll_progress.setVisibility(View.GONE);
                });
            }

            @Override
            public void onDownloadCancle() {

            }
        });
    }


    /**
     * Reads the whole file and parses it as one JSON object. It returns null for an empty file, or
     * when reading or parsing throws.
     */
    public static JSONObject getInfobyAssetsType(File jsonFile) {
        try {

            String str = "", body = "";
            try (BufferedReader readIn = new BufferedReader(new FileReader(jsonFile))) {
                // Lines are joined without separators, which JSON parsing tolerates.
                while ((str = readIn.readLine()) != null) {
                    body += str;
                }
            }
            if (!TextUtils.isEmpty(body)) {
                JSONObject json = new JSONObject(body);
                return json;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /*
    保存json
     */
    public void setInfobyAssetsType(Asset asset, int typeid) {
        try {
            String downloadFilePath = PathUtils.getAssetDownloadPath(-1);
            // Each folder index gets its own file, for example info_1.json for themes, stored in
            // the folder PathUtils gives for -1.
            File jsonFile = new File(downloadFilePath + File.separator + "info_" + typeid + ".json");

            if (!jsonFile.exists()) { // 如果文件不存在就创建
                jsonFile.createNewFile();// 创建文件
            }
            String assetId = asset.getUuid();

            Map<String, String> hashMap = new HashMap<>();
            // Builds a single-entry map keyed by uuid. For example, name "Foo", cover "c.png" and
            // typeid 1 give
            // "name:Foo;coverUrl:c.png;categoryId:-1;aspectRatio:-1;remotePackageSize:-1;assetType:1".
            hashMap.put(assetId, "name:" + asset.getName() + ";coverUrl:" + asset.getCover() + ";categoryId:" + String.valueOf(-1) + ";aspectRatio:" + String.valueOf(-1) + ";remotePackageSize:" + String.valueOf(-1) + ";assetType:" + String.valueOf(typeid));
            JSONObject jb = getInfobyAssetsType(jsonFile);
            // A missing or unparsable file starts a new object. Otherwise put replaces any earlier
            // entry with the same uuid.
            if (jb == null) {
                jb = new JSONObject(hashMap);
            } else {
                jb.put(assetId, "name:" + asset.getName() + ";coverUrl:" + asset.getCover() + ";categoryId:" + String.valueOf(-1) + ";aspectRatio:" + String.valueOf(-1) + ";remotePackageSize:" + String.valueOf(-1) + ";assetType:" + String.valueOf(typeid));
            }

            // Rewrites the whole file with the merged object.
            FileWriter fw = new FileWriter(jsonFile.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(jb.toString());
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 重写返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns the same result as the back arrow in onClick, so either way out passes the
        // installed path to the caller.
        if(KeyEvent.KEYCODE_BACK==keyCode){
            Intent i = new Intent();
            i.putExtra("file_path",package1Path);
            setResult(Activity.RESULT_OK,i);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
