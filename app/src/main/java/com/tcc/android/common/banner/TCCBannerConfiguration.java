/*
 * Builds a TCCBanner from JSON ad configuration, taken either from a cached file or from a fresh
 * download. getTCCBanner() reads the cache file, sets cachePath and hands the text to
 * getTCCBanner(JSONObject), which turns zones and their network entries into objects through
 * createNetwork. requestAsyncConfiguration starts a background task that downloads the
 * configuration to a temporary file, promotes it to the cache only when it parses and carries
 * tcc.data, and passes the parsed object to the application on the main thread. The download task
 * builds its paths from cachePath, so getTCCBanner() has to run first.
 */
package com.tcc.android.common.banner;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.Util;
import com.tcc.android.tmw.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TCCBannerConfiguration {

    /**
     * Path of the cached configuration file; it is assigned only in getTCCBanner(), and the
     * temporary download file is this path plus ".tmp".
     */
    public String cachePath;

    public Context context;

    public TCCBannerConfiguration(Context context) {
        this.context = context;
    }

    /**
     * Maps a network entry's "tipo" to a network class, with "dfp", "adx" and "admob" all mapping
     * to TCCBannerNetworkGoogleDfp. Any other value returns null, which callers skip, and a
     * missing "tipo" throws JSONException.
     */
    public final BaseBannerNetwork createNetwork(JSONObject objN) throws JSONException {

        BaseBannerNetwork network = null;
        String network_str = objN.getString("tipo");

        if (network_str.equals("html")) {
            network = new TCCBannerNetworkHtml(objN);
        }

        if (network_str.equals("native")) {
            network = new TCCBannerNetworkGoogleNative(objN, ContextCompat.getColor(this.context, R.color.tmw_background_dark));
        }

        if (network_str.equals("dfp") || network_str.equals("adx") || network_str.equals("admob")) {
            network = new TCCBannerNetworkGoogleDfp(objN);
        }

        return network;
    }
    public TCCBanner getTCCBanner(){

        TCCBanner banner = new TCCBanner(this.context);

        cachePath = Util.getDirFileCache(this.context)+"/banner.xml";

        File file = new File(cachePath);
        // An absent or empty cache leaves the banner with no zones and empty strings.
        if (file.exists() && file.length() > 0) {
            try {
                String result = "";
                BufferedReader in = new BufferedReader(new FileReader(cachePath));
                String str;
                // readLine drops line breaks, which JSON parsing does not need.
                while ((str = in.readLine()) != null) {
                    result = result + str;
                }
                in.close();
                banner = this.getTCCBanner(new JSONObject(result));
            } catch (Exception er) {
                if (this.context instanceof Activity) {
                    TCCApplication application = ((TCCApplication) ((Activity) this.context).getApplication());
                    application.sendGAError(er.getMessage(), false);
                }
            }
        }

        return banner;
    }

    /**
     * Runs the download off the main thread; data, when non-empty, is sent as the data query
     * parameter. Each call starts a new task.
     */
    public void requestAsyncConfiguration(String data){
        new BannerAsyncTask(data).execute();
    }

    public class BannerAsyncTask extends AsyncTask<String, Integer, JSONObject> {

        public String data;

        public BannerAsyncTask(String data){
            this.data = data;
        }

        /**
         * Copies the stream in 4 KB chunks to cachePath + ".tmp", overwriting any earlier temp
         * file; the output stream is closed even if reading fails, while the caller closes the
         * input.
         */
        public void writeInputStreamToInternalStorageTmp(InputStream inputStream) throws Exception {

            File outputFile = new File(cachePath + ".tmp");

            OutputStream outputStream = new FileOutputStream(outputFile);

            byte buffer[] = new byte[4 * 1024];
            int read;

            try {
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
            } finally {
                outputStream.close();
            }
        }

        @Override
        public JSONObject doInBackground(String... params) {

            // A failure to read the advertising id is ignored, and the request goes on.
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(TCCBannerConfiguration.this.context);
            }
            catch (Exception ex){
            }

            try {

                if (adInfo!=null) {
                    String advertisingId = adInfo.getId();
                    boolean limitedAdTracking = adInfo.isLimitAdTrackingEnabled();
                }

                String url_string="";
                String url_code=TCCBannerConfiguration.this.context.getResources().getString(R.string.url_code);
                // The query carries the OS flag, the tablet flag, the package name and version
                // when available, and the optional data; url_code forms the first label of the
                // host name.
                boolean istablet=TCCBannerConfiguration.this.context.getResources().getBoolean(R.bool.is_tablet);

                String app_name_string="";
                String app_version_string="";
                PackageInfo pInfo = null;
                try {
                    // If package info cannot be read, the name and version parameters are left
                    // out.
                    pInfo = TCCBannerConfiguration.this.context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    app_name_string="&app_name="+pInfo.packageName;
                    app_version_string="&app_version="+pInfo.versionName;

                } catch (Exception ex) {
                }

                String datastr = "";
                if (this.data != null && this.data.length() > 0){
                    datastr="&data="+this.data;
                }

                url_string = "https://"+url_code+".banner.v1.adconfig.example/?os=1&istablet="+istablet+app_name_string+app_version_string+datastr;

                InputStream inputStream = Util.getTCCInputStream(new URL(url_string));

                try {
                    writeInputStreamToInternalStorageTmp(inputStream);
                } finally {
                    inputStream.close();
                }

                File cache_file = new File(cachePath + ".tmp");
                if (cache_file.exists()) {
                    BufferedReader in = new BufferedReader(new FileReader(cachePath + ".tmp"));
                    String str = "";
                    String result = "";
                    while ((str = in.readLine()) != null) {
                        // Lines that are exactly "false" are dropped, so a reply made of just that
                        // line leaves result empty and nothing is cached.
                        if (!str.equals("false")) {
                            result = result + str;
                        }
                    }
                    in.close();
                    if (!result.equals("")) {
                        try {
                            JSONObject prove = new JSONObject(result);
                            // A missing "tcc" object throws and counts as invalid; only a reply
                            // with tcc.data replaces the cache, so a bad download never overwrites
                            // the cached file.
                            if (prove.getJSONObject("tcc").has("data")) {
                                cache_file.renameTo(new File(cachePath));
                                return prove;
                            }
                        } catch (JSONException jse) {
                        }
                    }
                }
                // Reached when the reply is empty, cannot be parsed or lacks tcc.data; the temp
                // file is removed and null is returned.
                cache_file.delete();

            } catch (Exception ex) {
            }

            // Network and file errors also end here, so the caller sees null for every failure.
            return null;
        }

        @Override
        public void onPostExecute(JSONObject result) {
            // A null result leaves the current configuration untouched; a valid one goes to the
            // application, and only when the context is an Activity.
            if (result != null) {
                if (TCCBannerConfiguration.this.context instanceof Activity){

                    TCCApplication application = ((TCCApplication)((Activity) TCCBannerConfiguration.this.context).getApplication());
                    application.updateBanner((Activity) TCCBannerConfiguration.this.context,result);
                }
            }
        }
    }

    /**
     * Fills a banner from the "tcc" object: data, seriale, prebid host and id, and one zone for
     * each "zona" entry in the "zone" array. Each key is optional, but a missing "tcc" or any type
     * error stops parsing, and zones added before the error stay in the banner.
     */
    public TCCBanner getTCCBanner(JSONObject jobject){
        TCCBanner banner = new TCCBanner(this.context);
        try {
            JSONObject tcc = jobject.getJSONObject("tcc");
            if (tcc.has("data")){
                banner.setData(jobject.getJSONObject("tcc").getString("data"));
            }
            if (tcc.has("seriale")){
                banner.setSeriale(jobject.getJSONObject("tcc").getString("seriale"));
            }
            if (tcc.has("sdk")){
                JSONObject sdk = jobject.getJSONObject("tcc").getJSONObject("sdk");
                if (sdk.has("prebid")){
                    JSONObject  prebid = sdk.getJSONObject("prebid");
                    if (prebid.has("host")){
                        banner.setPrebid("host", prebid.getString("host"));
                    }
                    if (prebid.has("id")){
                        banner.setPrebid("id", prebid.getString("id"));
                    }
                }
            }
            if (tcc.has("zone")){
                JSONArray objZ = jobject.getJSONObject("tcc").getJSONArray("zone");
                // Array entries without a "zona" key are skipped; "codice" is required and becomes
                // the zone's key.
                for (int j = 0; j < objZ.length(); j++) {
                    JSONObject objZJ = objZ.getJSONObject(j);
                    if (objZJ.has("zona")) {
                        JSONObject zona = objZJ.getJSONObject("zona");
                        String zona_name=zona.getString("codice");
                        int zona_frequency_cap=0;
                        String zona_size=null;
                        String zona_position=null;
                        BaseBannerNetwork zona_backup=null;

                        if (zona.has("frequency_cap")){
                            zona_frequency_cap=zona.getInt("frequency_cap");
                        }

                        if (zona.has("size")){
                            zona_size=zona.getString("size");
                        }

                        if (zona.has("position")){
                            zona_position=zona.getString("position");
                        }

                        if (zona.has("backup")){
                            JSONObject objN_B = zona.getJSONObject("backup").getJSONObject("network");
                            // The backup network is null if its "tipo" is not recognised.
                            zona_backup=createNetwork(objN_B);
                        }

                        TCCBannerZona tccZona = new TCCBannerZona(zona_name,zona_frequency_cap, zona_size, zona_position, zona_backup);

                        if (zona.has("networks")){

                            JSONArray objNA = zona.getJSONArray("networks");
                            for (int k = 0; k < objNA.length(); k++) {

                                JSONObject objN = objNA.getJSONObject(k).getJSONObject("network");
                                BaseBannerNetwork network = this.createNetwork(objN);
                                // Unrecognised network types are dropped, so a zone may end up
                                // with no networks.
                                if (network!=null){
                                    tccZona.addNetwork(network);
                                }
                            }
                        }

                        banner.addZona(zona_name, tccZona);
                    }
                }
            }
        }catch (Exception er) {
            if (this.context instanceof Activity) {
                TCCApplication application = ((TCCApplication) ((Activity) this.context).getApplication());
                application.sendGAError(er.getMessage(), false);
            }
        }

        return banner;
    }
}
