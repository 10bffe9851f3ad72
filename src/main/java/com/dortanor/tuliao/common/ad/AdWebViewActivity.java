/*
 * Shows an ad's landing page in a WebView, reports show, click and reward events to a log service,
 * and offers a long-press menu on page images to save them or open a QR code found in them.
 * initView reads the intent extras, sends the show log (and, for a non-null ad whose way is not 2,
 * the click log), configures the WebView and hooks the scroll-to-bottom event to adRewardLog. A
 * long press downloads the image on a worker thread into the shared bitmap field, then mHandler
 * decodes it on the main thread and appends the scan entry to the list the dialog's adapter reads.
 * When the reward log answers with code 1 and haveReward is 1, isSendNotice compares the server's
 * amount with the day's RewardNotice kept in shared preferences before calling showRewardDialog.
 */
package com.dortanor.tuliao.common.ad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.dortanor.tuliao.common.R;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.AdBean;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.DateUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.MD5Util;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.logger.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 广告WebView加载页面
 */
public class AdWebViewActivity extends BaseActivity {

    /**
     * Alias of this activity, used to build the long-press dialog, its inflater and its adapter.
     */
    Context context = this;
    private AdWebView wv_ad;
    private ProgressBar pb_ad;
    private WebSettings webSettings;
    /**
     * Suffix appended to getFilesDir() to form the one directory used for both the WebView
     * database and its app cache.
     */
    private static final String APP_CACAHE_DIRNAME="/webcache";
    /**
     * Message code for mHandler; returnBitMap sends it after a downloaded image has been stored,
     * to start QR decoding.
     */
    private static final int REFRESH_COMPLETE = 0;
    /**
     * Time of the latest onPageStarted; onLoadResource and onPageFinished log the seconds elapsed
     * since it.
     */
    private long startTime = 0;
    private AdBean adBean;
    private String authorId;
    /**
     * Read from the "haveReward" extra with default 0; it is sent and signed in adRewardLog, and
     * only the value 1 lets the reward response go on to isSendNotice.
     */
    private int haveReward;

    Dialog dialogReward = null;
    TextView tv_dialog_desc;
    Button btn_confirm;

    /**
     * The dialog and its views are created on the first call only; later calls just replace the
     * text, so one dialog is reused. Nothing is shown once the activity is finishing, because a
     * dialog cannot be attached to a window that is going away.
     */
    public void showRewardDialog(String reward){
        if (isFinishing()){
            return;
        }
        if (dialogReward == null){
            dialogReward = new Dialog(this, R.style.dialog);
            Window window = dialogReward.getWindow();
            window.setContentView(R.layout.dialog_reward);
            tv_dialog_desc = (TextView) window.findViewById(R.id.tv_dialog_desc);
            btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
            tv_dialog_desc.setText(reward);
            btn_confirm.setOnClickListener(v -> dialogReward.dismiss());
        } else {
            tv_dialog_desc.setText(reward);
        }

        dialogReward.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_ad);
        // Must run before initView, since the long-click callback set up there shows alertDialog
        // and edits list, and mHandler later refreshes adapter.
        initQrDialog();
        initView();
    }

    /**
     * Entries of the long-press menu; MyAdapter holds this same list object, so entries added or
     * removed here appear after notifyDataSetChanged. Position 0 is the save entry, position 1
     * exists only after mHandler has found a QR code in the current image.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Label of the second menu entry; removed on every long press and added back only when the new
     * image decodes as a QR code.
     */
    private  String scan_qr="识别二维码";
    private AlertDialog alertDialog;
    private    AlertDialog.Builder builder ;
    private MyAdapter adapter;
    private void initQrDialog(){
        // initQrDialog runs once from onCreate, so the save entry is added once and stays at
        // position 0.
        list.add("保存图片");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.list_savepic, null);
        ListView listview = (ListView) layout.findViewById(R.id.formcustomspinner_list);
         adapter=new MyAdapter(context,list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                // The index is the clicked row, so it follows the order of list: 0 saves the
                // image, 1 opens the QR content.
                switch (index){

                    case 0://保存图片
                        // Saves at once only when checkPermission returns true; otherwise saving
                        // is left to onRequestPermissionsResult.
                        if (PermissionManager.checkPermission(AdWebViewActivity.this)){
                            saveBitmap(AdWebViewActivity.this,bitmap);
                        }
                        break;

                    case 1://识别二维码并打开其内容
                        // parsePic decodes the same bitmap again; string concatenation turns the
                        // Result into text through its toString, which is then opened as a URI.
                        Uri uri = Uri.parse(""+parsePic(bitmap));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        AdWebViewActivity.this.startActivity(intent);

                        break;
                }
                // Dismissed after either choice, so the next long press opens the dialog afresh.
                if(alertDialog!=null){
                    alertDialog.dismiss();
                }
            }
        });

         // Built once here and only shown again by the long-click callback.
         builder = new AlertDialog.Builder(context);
        builder.setView(layout); //给builder设置View
         alertDialog = builder.create();
    }

    private void initView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // adBean may be null; adShowLog and adRewardLog return early for null, while adChargeLog
        // does not check, so it is only called inside the guard below.
        adBean = intent.getParcelableExtra("ad");
        authorId = intent.getStringExtra("authorId");
        haveReward = intent.getIntExtra("haveReward", 0);

        adShowLog(adBean);
        // The click log is sent for every display way except 2.
        if (adBean != null && adBean.getWay() != 2) {
            adChargeLog(adBean);
        }

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        wv_ad = (AdWebView) findViewById(R.id.wv_ad);

        pb_ad = (ProgressBar) findViewById(R.id.pb_ad);

        webSettings = wv_ad.getSettings();
        //开启JavaScript
        webSettings.setJavaScriptEnabled(true);
        //不保存密码
        webSettings.setSavePassword(false);
        //开启DOM storage API 功能 H5中新东西 ,一般我们都会打开
        webSettings.setDomStorageEnabled(true);

        //　自适应
        webSettings.setUseWideViewPort(true); //让页面宽度自适应webview大小
        // With the wide viewport on, pages open zoomed out to fit the WebView width.
        webSettings.setLoadWithOverviewMode(true);

        //设置的内置数据库为打开状态，默认为false，这样处理后才能正常存储。
        webSettings.setDatabaseEnabled(true);
        //设置数据库保存位置
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        LogUtil.i("cacheDirPath=" + cacheDirPath);
        // The same directory serves the database and the app cache.
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        //开启应用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级
        // Network images are held back while the page loads so the text renders first;
        // onPageFinished lifts this block.
        webSettings.setBlockNetworkImage(true);

        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 判断网络状况，有网的情况下使用LOAD_DEFAULT 否则使用LOAD_CACHE_ONLY.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With an active network the cache is used normally; without one only cached content is
        // loaded, so an uncached page will not show.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        //允许文件访问
        webSettings.setAllowFileAccess(true);
        // Downloads are not handled by the WebView; the URL is handed to another app through an
        // ACTION_VIEW intent with the browsable category.
        wv_ad.setDownloadListener((url1, userAgent, contentDisposition, mimetype, contentLength) -> {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri uri1 = Uri.parse(url1);
            intent1.setData(uri1);
            startActivity(intent1);
        });

        wv_ad.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is left to the WebView's own handling.
                if (url == null) return false;
                try {
                    // Non-http schemes, such as app links, are opened through an intent, while
                    // http and https stay in this WebView. Any exception, for example when no app
                    // handles the scheme, is swallowed and true is returned so the WebView does
                    // not try to load the URL itself.
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset on every page start, so timings refer to the latest navigation.
                startTime = System.currentTimeMillis();
                LogUtil.d("加载时间：" + DateUtil.dateToString("yyyy-MM-dd HH:mm:ss.SSS", startTime));
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtil.d("加载时间：" + DateUtil.dateToString("yyyy-MM-dd HH:mm:ss.SSS", System.currentTimeMillis()));
                // Elapsed milliseconds divided by 1000.0, e.g. 1500 ms since onPageStarted logs
                // 1.5.
                LogUtil.d("加载--：" + ((System.currentTimeMillis() - startTime) / 1000.0) + " url：" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Lifts the image block set in initView so images load once the page has finished.
                webSettings.setBlockNetworkImage(false);
                LogUtil.d("加载时间：" + DateUtil.dateToString("yyyy-MM-dd HH:mm:ss.SSS", System.currentTimeMillis()));
                LogUtil.e("加载-- finish + -------" + ((System.currentTimeMillis() - startTime) / 1000.0) + " url：" + url);
            }
        });

        wv_ad.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Progress runs 0 to 100; the bar is hidden at 100 and otherwise shown with the
                // current value.
                if (progress == 100) {
                    pb_ad.setVisibility(View.GONE);
                } else {
                    pb_ad.setVisibility(View.VISIBLE);
                    pb_ad.setProgress(progress);
                }
            }
        });
        // Called by AdWebView with the pressed image's path. The QR entry is removed first so the
        // menu starts with only the save entry; the dialog is shown at once while the download
        // runs in the background.
        wv_ad.setLongClickCallBackListener((imagePath) -> {
            if (list != null) {
                if (list.contains(scan_qr)) {
                    list.remove(scan_qr);
                }
            }
            if (alertDialog != null) {
                alertDialog.show();
            }
            returnBitMap(imagePath);
        });

        // The page is loaded before the scroll listener that triggers the reward log is installed.
        wv_ad.loadUrl(url);
        webViewScroolChangeListener();
        // RewardNotice holds the JSON of an AdRewardNotice; if its time is not today it is
        // dropped, so isSendNotice starts each day without a stored amount.
        String rewardNotice = mSharedPreferences.getString("RewardNotice");
        if (!TextUtils.isEmpty(rewardNotice)) {
            //获取奖励提醒时间，判断不是当天，进行清除操作
            AdRewardNotice adRewardNotice = GsonUtil.fromJSON(rewardNotice, AdRewardNotice.class);
            boolean isNow = isNow(new Date(adRewardNotice.getTime()));
            if (!isNow) {
                mSharedPreferences.removeValueByKey("RewardNotice");
            }
        }
    }


    /**
     * Returns null for a null bitmap or when no QR code is found, since decode exceptions are
     * caught and only printed. Hints ask for UTF-8 text, a more thorough search and QR codes only.
     * The pixel array holds one ARGB int per pixel, e.g. 300 by 300 gives 90,000 ints.
     */
    public Result parsePic(Bitmap bitmap2) {
        if (bitmap2 == null) {
            return null;
        }
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
        int width2 = bitmap2.getWidth();
        int height2 = bitmap2.getHeight();

        int[] pixels = new int[width2 * height2];

        bitmap2.getPixels(pixels, 0, width2, 0, 0, width2, height2);

        RGBLuminanceSource source = new RGBLuminanceSource(width2, height2, pixels);

        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        QRCodeReader reader = new QRCodeReader();
        Result result = null;
        try {
            result = reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private Bitmap bitmap;

    /**
     * Downloads on a new thread, then posts to the main thread to swap the result into bitmap and
     * sends REFRESH_COMPLETE after 100 ms, so mHandler decodes it there. The swap happens on the
     * main thread because the handler and the menu clicks read bitmap on that thread.
     */
    public void returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    // A malformed URL leaves myFileUrl null; openConnection then throws a
                    // NullPointerException, which the generic catch below prints.
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();

                    byte[] arr = readStream(is);
                    // decodeByteArray returns null for bytes that are not an image, which leaves
                    // bitmap null and makes mHandler skip decoding; a null array keeps the current
                    // bitmap.
                    final Bitmap decoded = arr != null ? BitmapFactory.decodeByteArray(arr, 0, arr.length) : bitmap;
                    is.close();
                    mHandler.post(() -> {
                        // The previous bitmap's pixels are released unless the new value is the
                        // same object.
                        if (bitmap != null && bitmap != decoded) {
                            bitmap.recycle();
                        }
                        bitmap = decoded;
                        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 100);
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Stream and connection are closed on every path, including after an
                    // exception.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    //读取图片流
    public static byte[] readStream(InputStream inStream) throws Exception {
        // Reads in 1024-byte chunks until read returns -1, then closes both streams, so the
        // caller's stream is already closed on return.
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }


    /**
     * A random UUID name keeps each save from overwriting an earlier one.
     */
    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the "pic" directory returned by
     * Yqtx.getExternalStorahePath; the file name is appended directly to that path with no
     * separator added. A null bitmap returns silently, and an IOException is only printed, with no
     * toast.
     */
    public static void saveBitmap(Context ctx,Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        try {
            File file = new File(Yqtx.getExternalStorahePath(ctx,"pic") + generateFileName()+".jpg");
            if (!file.exists()) {
                // Missing parent directories are created before the file itself.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            FileOutputStream fOut = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

            fOut.flush();
            fOut.close();

            Toast.makeText(ctx, "保存完成", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 123 is handled. Each granted entry triggers a save of the current
        // bitmap; a denied entry shows MyDialog, whose action opens this app's details screen in
        // system settings.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //保存图片
        if (requestCode==123)
        for (int i = 0; i < grantResults.length; i++) {
            //如果获取授权了
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            saveBitmap(AdWebViewActivity.this,bitmap);
            } else {
                MyDialog.showDialog(this, "请允许存储权限，否则更新功能不可用", () -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }



    /**
     * Created during construction on the main thread, so it runs on the main looper. It decodes
     * the current bitmap with the same hints as parsePic and, on a hit, adds the scan entry and
     * refreshes the adapter so the open menu shows position 1.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    if (null != bitmap) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] data = new int[width * height];
                        bitmap.getPixels(data, 0, width, 0, 0, width, height);
                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
                        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                        QRCodeReader reader = new QRCodeReader();
                        Result result = null;
                        try {
                            Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
                            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
                            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                            hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
                            result = reader.decode(bitmap1, hints);
                        } catch (NotFoundException e) {
                            e.printStackTrace();
                        } catch (ChecksumException e) {
                            e.printStackTrace();
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }

                        // A null result means one of the three caught exceptions, so no scan entry
                        // is offered for this image.
                        if (null != result) {
                            list.add(scan_qr);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * View holder caching the row's TextView in the row's tag.
     */
    class Person {
        TextView name;
    }
   /**
    * Its constructor stores the passed list itself, so it shares the activity's list; getView
    * reads the outer list, which is the same object here.
    */
   class MyAdapter extends  BaseAdapter {

        private Context mContext;
        private List<String> mlist = new ArrayList<>();

        public MyAdapter(Context mContext, List<String> mlist) {
            this.mContext = mContext;
            this.mlist = mlist;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Person person;
            // A row is inflated only when no recycled view is given; otherwise its holder is read
            // back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_savepic, null);
                person = new Person();
                person.name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(person);
            } else {
                person = (Person) convertView.getTag();
            }
            person.name.setText(list.get(position).toString());
            return convertView;
        }


    }


    /**
     * Both dates are formatted as yyyyMMdd in the default time zone, so two times on the same day
     * but at different hours give the same eight-digit string and return true.
     */
    private static boolean isNow(Date date) {
        //当前时间
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String nowDay = dateFormat.format(now);
        String day = dateFormat.format(date);
        return day.equals(nowDay);
    }

    /**
     * Only reaching the bottom acts: each onPageEnd sends a reward log, while the other callbacks
     * just log or do nothing.
     */
    private void webViewScroolChangeListener() {
        wv_ad.setOnCustomScroolChangeListener(new AdWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                LogUtil.d("WebView滑动到了底端");
                // Uses the ad, author and reward flag read from the intent in initView.
                adRewardLog(adBean, authorId, haveReward);
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                LogUtil.d("WebView滑动到了顶端");
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                LogUtil.d("WebView滑动");
            }
        });
    }

    //奖励通知，分享过的，弹出奖励提示 adRewardLog广告奖励通知
    private void isSendNotice(String reward) {
        // Needs a logged-in user for the access token; reward is the amount returned by
        // adRewardLog. On a network error it falls back to showing that amount if it is positive.
        // On code 0 the server amount is compared with the stored RewardNotice: with none stored,
        // a positive amount is stored with the current time and shown; with one stored, only a
        // larger amount replaces and is shown, e.g. stored 0.5 and server 0.8 stores and shows
        // 0.8, while server 0.5 falls back to reward.
        if (user == null) {
            return;
        }
        String access_token = user.getOauth2AccessToken().getAccess_token();
        RetrofitManager.getInstance()
                .createReq(LogApi.class)
                .isSendNotice(DataUtil.buiderToken(access_token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);

                        if (!TextUtils.isEmpty(reward) && Double.valueOf(reward)>0){
                            showRewardDialog("您已获得" + String.valueOf(reward) + "元奖励。");
                        }
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> entity) {
                        LogUtil.i(entity.getData());
                        if (entity.getCode() == 0) {
                            String adReward = entity.getData();
                            String contentNotice = mSharedPreferences.getString("RewardNotice");
                            if (TextUtils.isEmpty(contentNotice)){
                                AdRewardNotice notice = null;
                                // First notice of the day; an amount of 0 or less is not stored,
                                // so the next call still finds no stored notice.
                                if (Double.valueOf(adReward)>0){
                                    notice = new AdRewardNotice(System.currentTimeMillis(), adReward);
                                    String json = GsonUtil.toJson(notice);
                                    mSharedPreferences.saveString("RewardNotice",json);
                                    showRewardDialog("您已获得" + adReward + "元奖励。");
                                }else if (!TextUtils.isEmpty(reward)&&Double.valueOf(reward)>0){
                                    showRewardDialog("您已获得" + String.valueOf(reward) + "元奖励。");
                                }
                            }else {
                                AdRewardNotice rewardNotice = GsonUtil.fromJSON(contentNotice, AdRewardNotice.class);
                                // setReward keeps the stored time, so the notice stays dated at
                                // its first save of the day.
                                if (Double.valueOf(adReward) > Double.valueOf(rewardNotice.getReward())){
                                    rewardNotice.setReward(adReward);
                                    String json = GsonUtil.toJson(rewardNotice);
                                    mSharedPreferences.saveString("RewardNotice", json);
                                    showRewardDialog("您已获得" + adReward + "元奖励。");
                                }else if (!TextUtils.isEmpty(reward)&&Double.valueOf(reward)>0){
                                    showRewardDialog("您已获得" + String.valueOf(reward) + "元奖励。");
                                }
                            }
                        }
                    }
                });
    }

    //------ ad log ------
    //广告奖励日志
    private void adRewardLog(AdBean adBean, String authorId, int haveReward) {
        // The sign is the MD5 of adId, userId, authorId, way, price and haveReward joined by
        // single spaces; a missing user id or empty authorId is written as the literal null, so
        // the string always has the same six fields.
        LogUtil.d("adRewardLog");
        if (adBean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("adId", adBean.getAdId());
            data.put("amount", String.valueOf(adBean.getPrice()));
            data.put("showType", adBean.getWay());
            data.put("authorId", authorId);
            data.put("haveReward", haveReward);
            String userId =(user != null && !TextUtils.isEmpty(user.getUserId())) ? user.getUserId() : "null";
            String signAuthorId = TextUtils.isEmpty(authorId)?"null":authorId;
            String sign = adBean.getAdId() + " " + userId +" "+ signAuthorId+" "+adBean.getWay()+" "+adBean.getPrice()+" "+haveReward;
            LogUtil.d(sign);
            data.put("sign", MD5Util.stringToMd5(sign));
            data.put("userId", user != null ? user.getUserId() : "null");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(data);
        RetrofitManager.getInstance()
                .createReq(LogApi.class)
                .adRewardLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> entity) {
                        LogUtil.i(entity.getData());
                        // Only with haveReward 1 and a response code of 1 does the returned data,
                        // the reward amount, go on to isSendNotice.
                        if (haveReward == 1) { //调用奖励通知
                            if (entity.getCode() == 1) {
                                String reward = entity.getData();
                                isSendNotice(reward);
                            }
                        }
                    }
                });
    }

    //广告展示日志
    private void adShowLog(AdBean adBean) {
        // Returns early for a null ad; without a logged-in user the value of Yqtx.getIMEI(this) is
        // sent as userId. The response is only logged.
        LogUtil.d("adShowLog");
        if (adBean == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("adId", adBean.getAdId());
            data.put("owner", adBean.getOwner());
            data.put("planId", adBean.getPlanId());
            data.put("showType", adBean.getWay());
            data.put("userId", user != null ? user.getUserId() : Yqtx.getIMEI(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(data);
        RetrofitManager.getInstance()
                .createReq(LogApi.class)
                .showAdLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(Object obj) {
                        LogUtil.i(obj.toString());
                    }
                });
    }

    //点击广告log
    private void adChargeLog(AdBean adBean) {
        // Has no null check, so callers must pass a non-null ad; unlike the show log it sends the
        // price as amount and no userId.
        LogUtil.d("adChargeLog");
        JSONObject data = new JSONObject();
        try {
            data.put("adId", adBean.getAdId());
            data.put("owner", adBean.getOwner());
            data.put("amount", String.valueOf(adBean.getPrice()));
            data.put("planId", adBean.getPlanId());
            data.put("showType", adBean.getWay());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(data);
        RetrofitManager.getInstance()
                .createReq(LogApi.class)
                .chargeAdLog(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable responeThrowable = NetErrorUtil.handleException(e);
                        LogUtil.e("errorMsg--> code=" + responeThrowable.getCode() + " msg=" + responeThrowable.message);
                    }

                    @Override
                    public void onNext(Object obj) {
                        LogUtil.i(obj.toString());
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the page rather than going back in the WebView history; the event is
        // still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
            try {
                //防止webview彻底无法清除
                if (wv_ad != null) {
                    // The WebView is emptied and detached from its parent before destroy, and the
                    // field is nulled so a repeated call skips this block.
                    wv_ad.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    ((ViewGroup) wv_ad.getParent()).removeView(wv_ad);
                    wv_ad.destroy();
                    wv_ad = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

}
