package app.packs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import app.util.AppUtils;

import com.mimelix.finddifferencebubble.SelPackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

// Контроллер - ПАКЕТ. Загрузка пакета
//-------------------------------------------------------------------------------------------------
public class PackDownloader extends AsyncTask {
    /**
     * The constructor needs a SelPackActivity context, which it casts to create this dialog. As an
     * AsyncTask, each instance runs once.
     */
    public ProgressDialog progressDialog;
    public DownloadCallback callback;
    public String packName;
    /**
     * Cycles through 0..3 across progress updates to animate the dots.
     */
    public int frameIndex = 0;
    public HttpURLConnection urlConnection;
    public File packFolder;
    /**
     * Set by any non-200 reply or IOException; onPostExecute then deletes the whole pack.
     */
    public boolean failed;
//-------------------------------------------------------------------------------------------------
// THIS: onPreExecute()
//-------------------------------------------------------------------------------------------------
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Start Download!");
    }
//-------------------------------------------------------------------------------------------------
// THIS: doInBackground()
//-------------------------------------------------------------------------------------------------
    @Override
    public Object doInBackground(Object[] urls) {
        // Starts at 1 so the first saved file reports its share. For example, 4 files report 25,
        // 50, 75 and 100. Skipped or failed files don't advance it, so 100 is reached only when
        // every file saves.
        int progress = 1;
        int totalImages = urls.length;
        // ПРОБЕГАЕМСЯ ПО СПИСКУ СО ВСЕМИ ИЗОБРАЖЕНИЯМИ ПАКЕТА, ДЛЯ ЗАКАЧКИ НА НАШЕ УСТРОЙСТВО
        if (packFolder == null) {
            // With no valid folder nothing is fetched, failed stays false, and onPostExecute
            // simply reloads the screen.
            return null;
        }
        for (String urlString : (String[]) urls) {
            // СОЗДАЕТ ФАЙЛ в "целевой_папке" НА НАШЕМ УСТРОЙСТВЕ
            File localFile = new File(packFolder, urlString);
            // A file name resolving outside the pack folder is skipped without setting failed.
            if (!isInside(packFolder, localFile)) {
                continue;
            }
            try {

                // Only one connection is kept; the previous one is closed before the next opens.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                // СОЗДАЕТ СОЕДИНЕНИЕ С СЕРВЕРОМ ДЛЯ ФАЙЛА $PACK_NAME/$IMAGE_URL
                urlConnection = (HttpURLConnection) new URL("http://downloads.example/finddifferences/" + packName + "/" + urlString).openConnection();
                // ЕСЛИ СТАТУС ответа "HTTP_OK" ==> "200"
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // СОЗДАЕТ ПОТОК ЗАПИСИ В ФАЙЛ: localFile
                    try (FileOutputStream fileOutputStream = new FileOutputStream(localFile);
                         InputStream in = urlConnection.getInputStream()) {
                        // Copied in 1 KB chunks until read returns -1 at end of stream.
                        byte[] buffer = new byte[1024]; // 1 KB
                        int len1;
                        // ДЕЛАЕТ ЗАПИСЬ В ЛОКАЛЬНЫЙ ФАЙЛ
                        while ((len1 = in.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len1);
                        }
                    }
                    // РАЗРЫВ СОЕДИНЕНИЯ
                    urlConnection.disconnect();
                    // OБНОВЛЕНИЕ СТАТУСА ЗАКАЧКИ "ПАКЕТА"
                    publishProgress(new Integer[]{(progress * 100) / totalImages});
                    progress++;
                } else {
                    // A non-200 reply marks the pack failed, but the remaining files are still
                    // fetched.
                    urlConnection.disconnect();
                    failed = true;
                }
            } catch (IOException e) {
                // A partly written file may remain; failed makes onPostExecute delete the whole
                // pack.
                failed = true;
                System.out.println(AppUtils.newBuilderWith("ERROR XXX: ").append(packName).append("/").append(urlString).toString());
            }
        }
        return null;
    }
//-------------------------------------------------------------------------------------------------
// THIS: onProgressUpdate()
//-------------------------------------------------------------------------------------------------
    @Override
    public void onProgressUpdate(Object[] progress) {
        // This cast holds because publishProgress is handed an Integer[] directly, which becomes
        // this array.
        Integer[] values = (Integer[]) progress;
        // ОБНОВЛЕНИЕ ПРОЦЕНТОВ ЗАКАЧКИ ПАКЕТА В РАБОЧЕМ DIALOG
        progressDialog.setProgress(values[0]);
        // ФРЕЙМЫ ПУНКТУАЦИИ: '.', '..', '...' в РАБОЧЕМ DIALOG
        String[] frames = {".   ", "..  ", "... ", "...."};
        // Wraps before use so frames[frameIndex] stays in range.
        if (frameIndex == frames.length) frameIndex = 0;
        // ИМЯ В СООБЩЕНИИ С ТЕКУЩИМ ПРОЦЕНТОМ ЗАКАЧКИ
        String packFolder = AppUtils.newBuilderWith("ImagesPack").append(values[0].toString()).append(".pack").toString();
        // КОНЕЧНАЯ ФРАЗА В РАБОЧЕМ DIALOGE ("Downloading" + точки + имя)
        String message = AppUtils.appendTwo(AppUtils.newBuilderWith("Downloading"), frames[frameIndex], packFolder);
        // МАССИВ ЦВЕТОВ В РАБОЧЕМ DIALOGE
        int[] colors = {Color.BLACK, Color.RED, Color.GRAY, Color.BLUE, Color.GREEN};
        // "Downloading" is 11 characters, so the random color starts right after it and covers the
        // dots and the name.
        SpannableString WorkText = new SpannableString(message);
        // УСТАНОВКА ЦВЕТА [СО 11-ГО - ПО КОНЕЦ] В РАБОЧЕМ DIALOGE
        WorkText.setSpan(new ForegroundColorSpan(colors[new Random().nextInt(colors.length)]), 11, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // СТИЛЬ УСТАНОВЛЕНИЯ В РАБОЧЕМ DIALOGE (BOLD) - ЖИРНЫЙ
        WorkText.setSpan(new StyleSpan(Typeface.BOLD), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // УСТАНОВКА ОБНОВЛЕНОГО СООБЩЕНИЯ В РАБОЧЕМ DIALOGE
        progressDialog.setMessage(WorkText);
        frameIndex++;
    }
//-------------------------------------------------------------------------------------------------
// THIS: onPostExecute(Object result)
//-------------------------------------------------------------------------------------------------
    @Override
    public void onPostExecute(Object result) {
        // Runs on the UI thread once the background loop ends.
        super.onPostExecute(result);
        // ЗАКРЫТЬ РАБОЧИЙ DIALOG
        progressDialog.dismiss();
        // Перезагружает SelPackActivity если контекст его не равен "NULL" и это - "SelPackActivity";
        // a pack with a file that failed is deleted first, so it is offered for download again
        Context contextRef = ((ContextCallback) callback).context;
        if (contextRef != null && contextRef instanceof SelPackActivity) {
            if (failed) new PackDeleter(contextRef, packName);
            else ((SelPackActivity) contextRef).animateAndReload();
        }
    }
    // -----------------------------------------------------------------------------------
    // Конструктор. В него передаются необходимые параметры для закачки пакета
// -----------------------------------------------------------------------------------
    public PackDownloader(Context context, String packName) {
        // "Имя папки" с изображениями пакета
        this.packName = packName;
        // callback хранит контекст для перезагрузки экрана после закачки
        callback = new ContextCallback(context);
        // НАЗНАЧЕНИЕ "Имени папки" для закачки пакета - ДИРЕКТОРИЯ "games"
        File packsFolder = context.getExternalFilesDir("games");
        // НАЗНАЧЕНА ЦЕЛЕВАЯ ПАПКА ДЛЯ ЗАКАЧКИ ПАКА ⇒ 'games/ИМЯ ПАКА/' (ДИРЕКТОРИИ НА УСТРОЙСТВЕ)
        packFolder = new File(AppUtils.appendTwo(new StringBuilder().append(packsFolder).append("/"), packName, "/"));
        if (packsFolder != null && !isInside(packsFolder, packFolder)) {
            packFolder = null;
        }
        // 01: ЕСЛИ "ЦЕЛЕВАЯ_ПАПКА" НЕ СУЩЕСТВУЕТ, значит ещё не создана
        if (packFolder != null && !packFolder.exists()) {
            // 02: СОЗДАЁТ "ЦЕЛЕВАЯ_ПАПКА" ==> ДИРЕКТОРИЯ НА УСТРОЙСТВЕ
            if (packFolder.mkdir()) {
                // 03: ВЫВОДИМ В ЛОГ==> СОЗДАННАЯ ЦЕЛЕВАЯ ПАПКА ДЛЯ ЗАКАЧКИ ПАКА
                System.out.println(AppUtils.newBuilderWith("CREATE Folder : ").append(packName).toString());
            }
        }
        // Created here so onPreExecute can already write to the dialog.
        progressDialog = ((SelPackActivity) context).showDownloadDialog();
    }

    /**
     * True only for paths strictly under base; the trailing separator stops "games2" from matching
     * "games". An IOException counts as outside.
     */
    private static boolean isInside(File base, File child) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
    // ---------------------------------------------------------------------------------------------
    // КОЛЛБЕК ДЛЯ ЗАГРУЗКИ ПАКЕТА
    // --------------------------------------------------------------------------------------------
    public interface DownloadCallback {}

    // ---------------------------------------------------------------------------------------------
    // КОЛЛБЕК ДЛЯ СОХРАНЕНИЯ ЗНАЧЕНИЯ - "КОНТЕКСТ"
    // --------------------------------------------------------------------------------------------
    public static class ContextCallback implements DownloadCallback {
        /**
         * Holds a strong reference to the context for the life of the task.
         */
        public final Context context;

        public ContextCallback(Context context) {
            this.context = context;
        }
    }
}
