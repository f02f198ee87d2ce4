/*
 * Bundles the app's network and device helpers. httpGet and httpPost each build a fresh client,
 * send one request and return the body as text, giving an empty string on failure instead of
 * throwing. readPreference and savePreference read and write strings in the private "cc5"
 * preferences file. isNetworkConnected scans the device's networks, and vibrate2 buzzes once.
 * downloadFile copies a URL to a local path unless a file of the same size is already there.
 */
package com.cc5.live;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.os.Vibrator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class NetHelper {
   public String lastResult = "";

   /**
    * 从给定的流对象读取返回的结果字符串
    */
   private String readStream(InputStream is) {
      InputStreamReader isr;
      BufferedReader br;
      String line;
      StringBuilder resultBuilder = new StringBuilder();
      try {
         // 提取流中的数据串
         isr = new InputStreamReader(is);
         br = new BufferedReader(isr);
         // 按行读取返回结果
         int count = 0;
         while ((line = br.readLine()) != null) {
            if (count != 0) {
               resultBuilder.append(System.getProperty("line.separator"));
            }
            count++;
            resultBuilder.append(line);
         }
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         try {
            // The raw stream is closed in finally on both the normal and the error path.
            is.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      return resultBuilder.toString();
   }

   /**
    * 格式化当前时间
    * 
    * @return 当前时间
    */
   public String formatTime() {
      // Gives 24-hour time with no separators; for example, 09:05:03 gives "090503". Only the time
      // of day is included.
      SimpleDateFormat sdf = new SimpleDateFormat("HHmmss",
            Locale.getDefault());
      return sdf.format(new java.util.Date());
   }

   /**
    * 从首选项读取值
    */
   public String readPreference(Context context, String key) {
      String result = "";
      try {
         SharedPreferences p = context.getSharedPreferences("cc5",
               Activity.MODE_PRIVATE);
         // A missing key, or any exception while opening the preferences, yields "".
         result = p.getString(key, "");
      } catch (Exception e) {

      }
      return result;
   }

   /**
    * 打开以Get方式请求的Web页面
    * 
    * @param url
    *           页面地址
    * @return 页面内容
    */
   public String httpGet(String url) {
      String result = "";
      HttpGet request = new HttpGet(url);
      HttpClient httpClient = new DefaultHttpClient();
      HttpParams httpParams = httpClient.getParams();
      try {
         // Connecting may take up to 3 s and waiting for data up to 5 s before the request fails.
         HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
         HttpConnectionParams.setSoTimeout(httpParams, 5000);
         HttpResponse response = httpClient.execute(request);

         // Only a 200 status fills the result, decoded as UTF-8; other statuses and every
         // exception leave "".
         if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            // 获得响应信息
            result = EntityUtils.toString(response.getEntity(), "UTF-8");
         }
      } catch (ClientProtocolException e) {
      } catch (IOException e) {
      } catch (Exception e) {
      }
      // Each call owns its client, so its connection manager is shut down here after success or
      // failure.
      httpClient.getConnectionManager().shutdown();
      return result;
   }

   /**
    * 打开以Post方式请求的Web页面
    * 
    * @param url
    *           页面地址
    * @param params
    *           参数列表
    * @return 页面内容
    */
   public String httpPost(String url, Map params) {
      String strResult = "";
      try {
         DefaultHttpClient httpclient = new DefaultHttpClient();
         HttpPost httppost = new HttpPost(url);

         // Both the connect and read timeouts are 10 s, longer than those in httpGet.
         httpclient.getParams().setParameter(
               CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
         httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
               10000);

         List<NameValuePair> nvps = new ArrayList<NameValuePair>();
         // A null map sends an empty form body; each value is cast to String.
         if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
               nvps.add(new BasicNameValuePair(key, (String) params.get(key)));
            }
         }

         // Parameters go as a URL-encoded form body in UTF-8.
         httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
         HttpResponse response = httpclient.execute(httppost);
         // Unlike httpGet, the body is read whatever the status code, using readStream.
         strResult = readStream(response.getEntity().getContent());
         httpclient.getConnectionManager().shutdown();
      } catch (ClientProtocolException e) {
      } catch (IOException e) {
      } catch (IllegalStateException e) {
      }
      return strResult;
   }

   /**
    * 保存首选项
    * 
    * @param key
    *           主键
    * @param value
    *           值
    */
   public void savePreference(Context context, String key, String value) {
      try {
         SharedPreferences p = context.getSharedPreferences("cc5",
               Activity.MODE_PRIVATE);
         Editor editor = p.edit();
         editor.putString(key, value);
         // commit writes synchronously; its success flag is not checked, and any exception is
         // silently ignored.
         editor.commit();
      } catch (Exception e) {
      }
   }

   /**
    * 判断当前网络是否已经连接
    */
   public boolean isNetworkConnected(Activity context) {
      boolean networkConnectivity = false;
      ConnectivityManager cm = (ConnectivityManager) context
            .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      if (cm != null) {
         // Returns true as soon as any listed network reports CONNECTED; no manager or no networks
         // gives false.
         NetworkInfo[] info = cm.getAllNetworkInfo();
         if (info != null) {
            for (int i = 0; i < info.length; i++) {
               if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                  networkConnectivity = true;
                  break;
               }
            }
         }
      }
      return networkConnectivity;
   }

   /**
    * 振动
    */
   public void vibrate2(Activity activity) {
      Vibrator vibrator = (Vibrator) activity
            .getSystemService(Context.VIBRATOR_SERVICE);
      // Vibrates once for 500 ms.
      vibrator.vibrate(500);
   }

   /**
    * 下载文件
    * 
    * @param url
    *           网路路径
    * @param localPath
    *           本地存放路径
    */
   public boolean downloadFile(Context context, String url,
         String localPath) {
      // localPath must contain '/', since the folder is cut at its last slash.
      boolean result = false;
      try {
         // The folder is the path with its last part taken off.
         String sdcardPath = localPath.substring(0, localPath.lastIndexOf("/"));
         long fileLength = 0;
         File localFile = new File(localPath);
         // The existing file's size is the only check of whether it is already current.
         if (localFile.exists()) {
            fileLength = localFile.length();
         }

         // 线程策略只记录日志,在当前线程联网时不抛出 NetworkOnMainThreadException
         StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
               .detectDiskReads().detectDiskWrites().detectNetwork()
               .penaltyLog().build();
         StrictMode.setThreadPolicy(policy);

         URL myURL = new URL(url);
         HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
         conn.connect();
         InputStream is = conn.getInputStream();

         // Equal sizes count as already downloaded: the stream is closed and true returned without
         // writing. A missing file gives 0, so a server reporting length 0 also skips the write.
         if (conn.getContentLength() == fileLength) {
            is.close();
            result = true;
         } else {
            File sdcardDir = new File(sdcardPath);
            if (!sdcardDir.exists()) {
               // mkdir creates only the last folder level, so its parent must already exist.
               sdcardDir.mkdir();
            }
            File file = new File(localPath);
            // Opening the output truncates any older file of a different size before the copy.
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int ch = -1;
            // Copies in 1 KB chunks until read reports the end of the stream.
            while ((ch = is.read(buf)) > 0) {
               fos.write(buf, 0, ch);
            }
            fos.close();
            is.close();
            result = true;
         }
      } catch (MalformedURLException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }
      // false means a malformed URL or an I/O error; each is only printed.
      return result;
   }
}
