package app.packs;

import android.content.Context;

import app.util.AppUtils;

import com.mimelix.finddifferencebubble.SelPackActivity;

import java.io.File;
import java.io.IOException;

// -------------------------------------------------------------------------------------------------
// Контроллер - ПАКЕТ. Удаление пака
// -------------------------------------------------------------------------------------------------
public class PackDeleter {

    // ---------------------------------------------------------------------------------------------
    // Конструктор. В него передаются необходимые параметры для удаления пака
    // ---------------------------------------------------------------------------------------------
    public PackDeleter(Context context, String packName) {
        // ДИРЕКТОРИЯ "games/<имя пака>"
        File packsFolder = context.getExternalFilesDir("games");
        // packFolder stays null when "games" is unavailable or the name resolves outside it, for
        // example "../x". Nothing is deleted then, but the screen still reloads.
        File packFolder = null;
        if (packsFolder != null && isInside(packsFolder, new File(packsFolder, packName))) {
            packFolder = context.getExternalFilesDir("games/" + packName);
        }
        // Only direct children are deleted. A non-empty subfolder survives, and then deleting the
        // pack folder fails too.
        if(packFolder != null) {
            // СПИСОК ВСЕХ ФАЙЛОВ В "packFolder"
            File[] files = packFolder.listFiles();
            // 01: СПИСОК ФАЙЛОВ ДИРЕКТОРИИ "pack" ПОЛУЧЕН
            if (files != null) {
                // 02: ДИРЕКТОРИЯ "pack" СОДЕРЖИТ ФАЙЛЫ
                for (File file : files) {
                    // 03: ПРОБЕГАЕМ ВСЕ ФАЙЛЫ
                    if (file.exists()) {
                        // 04: ЕСЛИ ФАЙЛ СУЩЕСТВУЕТ, ТО УДАЛЯЕМ ЕГО
                        if (file.delete()) {
                            // 05: ВЫВОДИМ В ЛОГ==> ДЕЙСТВИЕ УДАЛЕНИЯ ФАЙЛА
                            System.out.println(AppUtils.newBuilderWith("DELETE FILE=").append(file.getName()).toString());
                        }
                    }
                }
            }
            // 06: УДАЛЯЕТ ДИРЕКТОРИЮ
            if (packFolder.delete()) {
                // 07: ВЫВОДИМ В ЛОГ==> ДЕЙСТВИЕ УДАЛЕНИЯ ДИРЕКТОРИИ
                System.out.println("DELETE FOLDER PACK");
            }
        }
        ((SelPackActivity) context).animateAndReload();
    }

    /**
     * True only when child's canonical path lies under base. The appended separator keeps a
     * sibling such as "games2" from matching "games", and base itself does not match. An
     * IOException counts as outside.
     */
    private static boolean isInside(File base, File child) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
