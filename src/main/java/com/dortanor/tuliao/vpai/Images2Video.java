/*
 * Turns sequences of images into MP4 or GIF files, reads frames back out of an MP4, and
 * downsamples image streams, using JCodec for video and an animated GIF encoder for GIFs. The MP4
 * writers each create a uniquely named temp file under external storage, encode frames in list or
 * array order, and then broadcast a media-scanner intent so the new file is indexed. One callback
 * overload bypasses SequenceEncoder and drives an H.264 encoder and MP4 muxer directly, emitting
 * three 1/25 s frames per image. The methods are static and keep no fields, so calls share no
 * state. They report failure as a null return, Callback.fail, or a partial frame list.
 */
package com.dortanor.tuliao.vpai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.dortanor.tuliao.logger.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jcodec.api.JCodecException;
import org.jcodec.api.android.FrameGrab;
import org.jcodec.api.android.SequenceEncoder;
import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.common.FileChannelWrapper;
import org.jcodec.common.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.Brand;
import org.jcodec.containers.mp4.MP4Packet;
import org.jcodec.containers.mp4.TrackType;
import org.jcodec.containers.mp4.muxer.FramesMP4MuxerTrack;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.scale.BitmapUtil;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;

/**
 * 图片转视频
 */
public class Images2Video {
    /**
     * Receives the written MP4 or GIF on success; fail is called instead when writing throws (an
     * IOException, or any Exception in createGif).
     */
    public interface Callback{
        void success(File file);
        void fail();
    }

    /**
     * Seeks precisely to mSeekSecond and then decodes up to 100 consecutive frames, stopping early
     * when getFrame returns null at end of stream. I/O and codec errors are printed and whatever
     * frames were read so far are returned, so an empty list can mean either no frames or failure.
     */
    public static List<Bitmap> getFramesByMp4(String mp4, double mSeekSecond, int width){
        List<Bitmap> bitmaps = new ArrayList<>();
        FileChannelWrapper in = null;
        try {
            in = NIOUtils.readableFileChannel(new File(mp4));
            FrameGrab grab = new FrameGrab(in);
            Bitmap frame = null;
            // 从指定秒数开始截图
            grab.seekToSecondPrecise(mSeekSecond);
            // The 100-frame cap bounds memory, since every frame is held as a full Bitmap.
            for(int i = 0 ; i < 100; i++) {
                frame = grab.getFrame();
                if (frame == null) break;
                bitmaps.add(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JCodecException e) {
            e.printStackTrace();
        }finally {
            // Runs on both success and error paths, so the file channel is always released.
            NIOUtils.closeQuietly(in);
        }
        return bitmaps;
    }


    /**
     * Encodes each bitmap in list order into a new MP4 and returns that file, or null on
     * IOException. An empty list still calls finish and produces a file with no frames.
     */
    public static File Images2Mp4(Context context, List<Bitmap> picList){
        // 把图片变成Mp4
        try {
            LogUtil.d("performJcodec: ", "执行开始");
            File mp4Path = new File(Environment.getExternalStorageDirectory() + File.separator + "tlsj/RecordVideo/");
            if (!mp4Path.exists()) {
                mp4Path.mkdirs();
            }
            // createTempFile appends a unique number to "recording", so repeated calls never
            // overwrite an earlier video.
            File file = File.createTempFile("recording", ".mp4", mp4Path);

            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            SequenceEncoder encoder =  new SequenceEncoder(file);
            for (int i = 0; i < picList.size(); i++) {
                Picture fromBitmap = BitmapUtil.fromBitmap(picList.get(i));
                encoder.encodeNativeFrame(fromBitmap);
                LogUtil.d("performJcodec: ", "执行到的图片是 " + i);
            }
            // finish writes the container header, so skipping it leaves an unplayable file.
            encoder.finish();
            LogUtil.d("performJcodec: ", "执行完成");
            // Asks the media scanner to index the new file so it appears in the device's media
            // store.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
            return file;
        } catch (IOException e) {
            LogUtil.e("performJcodec: ", "执行异常 " + e.toString());
        }
        return null;
    }




    /**
     * Encodes every file in dirPath as a frame. File.listFiles guarantees no order, so frame order
     * depends on the file system.
     */
    public static File Images2Mp4(Context context, String dirPath){
        // 把图片变成Mp4
        try {
            LogUtil.d("performJcodec: ", "执行开始");
            File pathFile = new File(dirPath);
            File mp4Path = new File(Environment.getExternalStorageDirectory() + File.separator + "tlsj/RecordVideo/");
            if (!mp4Path.exists()) {
                mp4Path.mkdirs();
            }
            File file = File.createTempFile("recording", ".mp4", mp4Path);
            SequenceEncoder encoder =  new SequenceEncoder(file);
            File[] picPaths = pathFile.listFiles();
            // listFiles returns null when dirPath is not a readable directory; this is turned into
            // an IOException so the method logs it and returns null.
            if (picPaths == null) throw new IOException("cannot list " + dirPath);

            for (int i = 0; i < picPaths.length; i++) {
                // Stops at the first entry that no longer exists, so every later file is dropped
                // rather than skipped.
                if (!picPaths[i].exists())break;
                Picture fromBitmap = BitmapUtil.fromBitmap(BitmapFactory.decodeFile(picPaths[i].getAbsolutePath()));
                encoder.encodeNativeFrame(fromBitmap);
                LogUtil.d("performJcodec: ", "执行到的图片是 " + i);
            }
            encoder.finish();
            LogUtil.d("performJcodec: ", "执行完成");
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
            return file;
        } catch (IOException e) {
            LogUtil.e("performJcodec: ", "执行异常 " + e.toString());
        }
        return null;
    }

    /**
     * Same as the directory overload, except the caller fixes the frame order through the array. A
     * missing file again ends the video at that point.
     */
    public static File Images2Mp4(Context context, File[] picPaths){
        // 把图片变成Mp4
        try {
            LogUtil.d("performJcodec: ", "执行开始");
            File mp4Path = new File(Environment.getExternalStorageDirectory() + File.separator + "tlsj/RecordVideo/");
            if (!mp4Path.exists()) {
                mp4Path.mkdirs();
            }
            File file = File.createTempFile("recording", ".mp4", mp4Path);


            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            SequenceEncoder encoder =  new SequenceEncoder(file);

            for (int i = 0; i < picPaths.length; i++) {
                if (!picPaths[i].exists())break;
                Picture fromBitmap = BitmapUtil.fromBitmap(BitmapFactory.decodeFile(picPaths[i].getAbsolutePath()));
                encoder.encodeNativeFrame(fromBitmap);
                LogUtil.d("performJcodec: ", "执行到的图片是 " + i);
            }
            encoder.finish();
            LogUtil.d("performJcodec: ", "执行完成");
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
            return file;
        } catch (IOException e) {
            LogUtil.e("performJcodec: ", "执行异常 " + e.toString());
        }
        return null;
    }


    /**
     * 图片转MP4
     * @param context
     * @param picList
     */
    public static void Images2Mp4Default(Context context, List<String> picList, Callback callback){
        // 把图片变成Mp4
        try {
            LogUtil.d("performJcodec: ", "执行开始");
            // Writes to tlsj/video rather than RecordVideo and loads each path through
            // ImageFactory.getBitmap. The result goes to the callback instead of being returned.
            File mp4Path = new File(Environment.getExternalStorageDirectory() + File.separator + "tlsj/video");
            if (!mp4Path.exists()) {
                mp4Path.mkdirs();
            }
            File file = File.createTempFile("recording", ".mp4", mp4Path);

            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            SequenceEncoder encoder =  new SequenceEncoder(file);
            for (int i = 0; i < picList.size(); i++) {
                Bitmap bitmap = ImageFactory.getBitmap(picList.get(i));
                Picture fromBitmap = BitmapUtil.fromBitmap(bitmap);
                encoder.encodeNativeFrame(fromBitmap);
                LogUtil.d("performJcodec: ", "执行到的图片是 " + i);
                // Recycling is safe here because encodeNativeFrame has already consumed the
                // converted Picture. It keeps only one decoded image in memory at a time.
                bitmap.recycle();
            }
            encoder.finish();
            LogUtil.d("performJcodec: ", "执行完成");
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
            callback.success(file);
        } catch (IOException e) {
            LogUtil.e("performJcodec: ", "执行异常 " + e.toString());
            callback.fail();
        }
    }
    /**
     * 图片转MP4
     * @param context
     * @param picList
     */
    public static void Images2Mp4(Context context, List<String> picList, Callback callback){
        // 把图片变成Mp4
        FileChannelWrapper ch = null;
        try {
            // Builds the MP4 by hand so that each image can be given several frame slots. The
            // steps are: the muxer opens the file, H.264 frames are encoded into a reused buffer,
            // packets are added to a 25-unit timescale track, and the sample entry and header are
            // written last.
            File mp4Path = new File(Environment.getExternalStorageDirectory() + File.separator + "tlsj/video");
            if (!mp4Path.exists()) {
                mp4Path.mkdirs();
            }
            File file = File.createTempFile("recording", ".mp4", mp4Path);

            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            LogUtil.d("performJcodec: ", "执行开始");
            Bitmap bitmap2;
            ch = NIOUtils.writableFileChannel(file);
            final MP4Muxer muxer = new MP4Muxer(ch, Brand.MP4);

            final FramesMP4MuxerTrack outTrack = muxer.addTrack(TrackType.VIDEO, 25);

            // 1920*1080*6 = 12,441,600 bytes are allocated once and reused for every frame. It is
            // cleared before each encode so each result starts at position 0.
            ByteBuffer _out = ByteBuffer.allocate(1920 * 1080 * 6);
            H264Encoder encoder2 = new H264Encoder();
            ArrayList<ByteBuffer> spsList = new ArrayList<ByteBuffer>();
            ArrayList<ByteBuffer> ppsList = new ArrayList<ByteBuffer>();
            // Converts RGB pictures into the encoder's first supported colour space. target1 is
            // allocated once from the first frame's size, which is why every image must be scaled
            // to the same width and height.
            Transform transform = ColorUtil.getTransform(ColorSpace.RGB, encoder2.getSupportedColorSpaces()[0]);
            int frameNo = 0;
            Picture target1 = null;
            int height = 0;
            int width = 0;
            for (int i = 0; i < picList.size(); i++) {
                Bitmap bitmap = ImageFactory.getBitmap(picList.get(i));
                if (width == 0){
                // The size is taken from the first image only, scaled to 160 dpi with integer
                // division. For example, 1080x1920 at density 480 becomes 360x640, and every later
                // image is zoomed to that size. A density of 0 throws ArithmeticException, which
                // the IOException handler does not catch.
                width = bitmap.getWidth() * 160 / bitmap.getDensity();
                height = bitmap.getHeight() * 160 / bitmap.getDensity();}
                bitmap2 = ImageFactory.zoomBitmap(bitmap, width, height);
                Picture fromBitmap = BitmapUtil.fromBitmap(bitmap2);
                if (target1 == null){
                    target1 = Picture.create(fromBitmap.getWidth(), fromBitmap.getHeight(), encoder2.getSupportedColorSpaces()[0]);
                }
                transform.transform(fromBitmap, target1);

                // Encode image into H.264 frame, the result is stored in '_out' buffer
                _out.clear();
                // result is a view into _out, so it must be fully consumed before the next
                // iteration clears the buffer.
                ByteBuffer result = encoder2.encodeFrame(target1, _out);

                // Based on the frame above form correct MP4 packet

                spsList.clear();
                ppsList.clear();
                // Moves the SPS/PPS units out of the frame into the lists. The lists are cleared
                // each iteration, so only the last image's parameter sets reach the sample entry.
                H264Utils.wipePS(result, spsList, ppsList);
                // Rewrites the Annex B start codes as length prefixes, which is the layout MP4
                // samples use.
                H264Utils.encodeMOVPacket(result);

                // Add packet to video track

                for (int j = 0; j < 3; j++) {
                // Each image is added three times as a key frame with consecutive pts values,
                // timescale 25 and duration 1, and all three share the same encoded buffer.
                outTrack.addFrame(new MP4Packet(result, frameNo, 25, 1, frameNo, true, null, frameNo, 0));
                // With three slots per image, image 0 gets pts 0–2 and image 1 gets pts 3–5. Each
                // image therefore shows for 3/25 = 0.12 s.
                frameNo++;}
                LogUtil.d("performJcodec: ", "执行到的图片是 " + i);
                bitmap2.recycle();
            }

            // Added only after every frame has been processed, because it needs the parameter sets
            // collected in the loop.
            outTrack.addSampleEntry(H264Utils.createMOVSampleEntry(spsList, ppsList, 4));

            // Write MP4 header and finalize recording
            muxer.writeHeader();
            // The header must be written before the channel is closed. The second close in finally
            // is harmless because closeQuietly ignores errors.
            NIOUtils.closeQuietly(ch);
            LogUtil.d("performJcodec: ", "执行完成");
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
            // success is reached only after the file is complete and closed.
            callback.success(file);
        } catch (IOException e) {
            LogUtil.e("performJcodec: ", "执行异常 " + e.toString());
            callback.fail();
        } finally {
            NIOUtils.closeQuietly(ch);
        }

    }








    /**
     * 带缩放的图片
     *
     * @param input   图片输入流
     * @param reqWidt 宽度
     * @param reqHeight 高度
     * @return 图片
     */
    public static synchronized Bitmap decodeSampledBitmapFromStream(InputStream input, int reqWidt, int reqHeight) {
        // The whole stream is buffered into a byte array because two decode passes are needed
        // (bounds first, then pixels) and the stream cannot be rewound. A read error returns null,
        // and the caller still owns and closes input.
        BitmapFactory.Options options = new BitmapFactory.Options(); // 创建BitmapFactory的内部类Options的对象
        options.inJustDecodeBounds = true; // 为true，只得到一个宽，一个高
        byte[] data;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = input.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            data = buffer.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidt, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);// 获得压缩后的 Bitmap

        return bitmap;
    }


    /**
     * 设置图片存内存的参数
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的宽高
        int height = options.outHeight;
        int width = options.outWidth;
        // Raises the divisor one step at a time until both dimensions fit. For example, 4000x3000
        // with a 1080x1920 request gives 4, since 4000/3 = 1333 is still above 1080 but 4000/4 =
        // 1000 fits. BitmapFactory rounds inSampleSize down to a power of two, so a value of 3
        // decodes as 2.
        int inSampleSize = 1;
        while (width / inSampleSize > reqWidth) {
            inSampleSize++;
        }
        while (height / inSampleSize > reqHeight) {
            inSampleSize++;
        }

        return inSampleSize;
    }


    /**
     * Encodes every frame into an in-memory buffer first and writes the temp .gif only after the
     * encoder finishes. setRepeat(0) makes the GIF loop forever, and duration is the per-frame
     * delay in milliseconds.
     */
    public static void createGif(List<String> files, int duration, Callback callback){
        try {
            int i;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            encoder.start(bos);
            encoder.setRepeat(0);

            encoder.setDelay(duration);

            if (files.size()>0)
                for(i = 0;i<files.size();i++){
                    LogUtil.d("第"+i+"张");
                    long a = System.currentTimeMillis();
                    // Each image is rotated by ImageFactory and then cut down to a 320x480
                    // thumbnail before being added as a frame.
                    Bitmap bm = ImageFactory.rotate(files.get(i));
                    //源图片裁剪  不需要保存新的文件
                    Bitmap newBit = ImageFactory.getExtractThumbnailBitmap(bm, 320, 480);
                    LogUtil.d("time1:"+(System.currentTimeMillis()-a));
                    encoder.addFrame(newBit);
                    LogUtil.d("time3:"+(System.currentTimeMillis()-a));
                    newBit.recycle();
                }
                    encoder.finish();

            File mp4Path = new File(Environment.getExternalStorageDirectory() + File.separator + "tlsj/video");
            if (!mp4Path.exists()) {
                mp4Path.mkdirs();
            }
            File file = File.createTempFile("recording", ".gif", mp4Path);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            // fo is closed in finally even when writeTo throws. Any exception then falls through
            // to callback.fail.
            FileOutputStream fo = new FileOutputStream(file);
            try {
                bos.writeTo(fo);
                bos.flush();
                fo.flush();
                bos.close();
            } finally {
                fo.close();
            }
            callback.success(file);
        }catch (Exception e){
            e.printStackTrace();
            callback.fail();
        }
    }
}
