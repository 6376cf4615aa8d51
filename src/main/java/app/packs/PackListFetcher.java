/*
 * Downloads a plain-text list of pack names on a background thread that the constructor starts,
 * reading one name per line. The collected lines are passed to the SelPackActivity on the UI
 * thread. The activity gets no callback when the network is unavailable, the response is not HTTP
 * 200, or an IOException occurs. The context passed in must be an Activity, and a SelPackActivity
 * for the final cast.
 */
package app.packs;

import android.app.Activity;
import android.content.Context;

import app.ads.AppHelper;

import com.mimelix.finddifferencebubble.SelPackActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PackListFetcher {
    public Context context;
    public ArrayList<String> lines;
    public Activity activity;
    /**
     * Starts out null for each new instance and is set only by this instance's thread.
     */
    public HttpURLConnection urlConnection = null;
    public PackListFetcher(Context ctx) {
        this.context = ctx;
        this.activity = (Activity) ctx;
        lines = new ArrayList<>();

        // ЗАГРУЗКА ТЕКСТОВОГО ФАЙЛА filename.txt В КОТОРОМ, В ВИДЕ СПИСКА, ИМЕНА ВСЕХ ПАКЕТОВ НА НАШЕМ СЕРВЕРЕ
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // ЕСЛИ ЕСТЬ ИНТЕРНЕТ
                    if (AppHelper.isNetworkAvailable(context)) {
                        // СЕРВЕР С ТЕКСТОВЫМ ФАЙЛОМ filename.txt В КОТОРОМ ОПИСАНЫ ВСЕ ПАКИ
                        String stringUrl = "http://downloads.example/finddifferences/filename.txt";
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                        URL url = new URL(stringUrl);
                        // СОЗДАЕТ СОЕДИНЕНИЕ С СЕРВЕРОМ
                        urlConnection = (HttpURLConnection) url.openConnection();
                        // ЕСЛИ СТАТУС ответа "HTTP_OK" ==> "200"
                        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            // ЧИТАЕТ filename.txt
                            try (BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
                                // Every line, including blank ones, is added unchanged in file
                                // order.
                                String line = null;
                                // ДОБАВЛЕНИЕ СТРОК В СПИСОК
                                while ((line = br.readLine()) != null) {
                                    lines.add(line);
                                }
                            }
                            // РАЗРЫВ СОЕДИНЕНИЯ
                            urlConnection.disconnect();

                            // "SelPackActivity"
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (lines != null) {
                                        // ПЕРЕДАЁТ СПИСОК ПАКОВ В "SelPackActivity"
                                    ((SelPackActivity) activity).updatePackList(lines);
                                    }
                                }
                            });
                            // Returning here means the disconnect below runs only when the
                            // response code was not 200.
                            return;
                        }
                        urlConnection.disconnect();
                    }
                } catch (IOException ioe) {
                    // On failure the connection is closed if it was opened. Any lines already read
                    // stay in the list but are never delivered.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    ioe.printStackTrace();
                }
            }
        });
        // The thread starts immediately, so the constructor returns before any network work is
        // done.
        thread.start();
    }
}
