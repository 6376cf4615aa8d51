package app.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.music.ReleaseOnCompletion;
import app.storage.GameStorage;
import app.storage.ThemeStorage;

import lib.protobuf.ByteString;
import lib.protobuf.FieldSet;
import lib.protobuf.GeneratedMessage;
import lib.protobuf.LazyFieldSupport;
import lib.protobuf.MessageLite;
import lib.protobuf.UnknownFieldSet;

import com.facebook.ads.AudienceNetworkAds;
import com.mimelix.finddifferencebubble.R;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@SuppressWarnings("all")
public class AppHelper {

    /**
     * The screen's width and height in pixels, which shortSide, longSide and isPortrait compare.
     * They are 0 until a screen sets them.
     */
    public static int screenWidth, screenHeight;

    public static MediaPlayer effectPlayer;
    public static MediaPlayer auxPlayer;
    public static MediaPlayer extraPlayer;

    public static int musicPosition = 0;
    public static MediaPlayer       backgroundMusic;
    public static boolean           musicPlaying;

    /**
     * Toca um efeito sonoro, se o som dos botões estiver ativo.
     *
     * @param context Contexto do aplicativo.
     * @param resI    Recurso raw do efeito.
     */
    public static void playEffect(Context context, int resI) {
        // A new MediaPlayer is created for every effect, and ReleaseOnCompletion releases
        // each one when it finishes. This field only keeps the most recent one.
        if (GameStorage.isSoundButton(context)) {
            effectPlayer = MediaPlayer.create(context, resI);
            effectPlayer.setVolume(0.8f, 0.8f);
            effectPlayer.setOnCompletionListener(new ReleaseOnCompletion());
            effectPlayer.start();
        }
    }

    public static void startBackgroundMusic(Context context) {
        if (GameStorage.isSoundBackground(context)) {
            // The player of an earlier start is released before a new one takes its place.
            if (backgroundMusic != null) backgroundMusic.release();
            backgroundMusic = MediaPlayer.create(context, R.raw.background);
            backgroundMusic.setVolume(0.8f, 0.8f);
            backgroundMusic.setLooping(true);
            // Playback resumes from the position saved by pauseBackgroundMusic. That value is 0 on
            // the first start.
            backgroundMusic.seekTo(musicPosition);
            backgroundMusic.start();
            musicPlaying = true;
        }
    }

    public static void pauseBackgroundMusic(Context context) {
        if (GameStorage.isSoundBackground(context)) {
            // Pausing only applies while the music is playing. This keeps a second pause from
            // overwriting the saved position.
            if (backgroundMusic != null && musicPlaying) {
                backgroundMusic.pause();
                musicPosition = backgroundMusic.getCurrentPosition();
                musicPlaying = false;
            }
        }
    }

    public static void stopBackgroundMusic(Context context) {
        if (GameStorage.isSoundBackground(context)) {
            // A paused player is stopped and released as well.
            if (backgroundMusic != null) {
                backgroundMusic.stop();
                backgroundMusic.reset();
                // The player is released and set to null, so startBackgroundMusic has to create a
                // new one. musicPosition is left as it is.
                backgroundMusic.release();
                backgroundMusic = null;
                musicPlaying = false;
            }
        }
    }

    /**
     * Escapa os bytes para exibição em texto, usando sequências octais fora do ASCII visível.
     */
    public static String escapeBytes(ByteString input) {
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            switch (b) {
                // Java does not recognize \a or \v, apparently.
                case 0x07:
                    builder.append("\\a");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case 0x0b:
                    builder.append("\\v");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                default:
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        // Bytes outside 0x20..0x7e become three octal digits. For example, 0xFF
                        // gives \377; the first digit only takes the top 2 bits, so the value
                        // never goes past 3.
                        builder.append((char) ('0' + ((b >>> 6) & 3)));
                        builder.append((char) ('0' + ((b >>> 3) & 7)));
                        builder.append((char) ('0' + (b & 7)));
                    }
                    break;
            }
        }
        return builder.toString();
    }

    // Acrescenta um campo ao texto; listas e mensagens são impressas de forma recursiva.
    public static final void appendField(StringBuilder buffer, int indent, String name, Object value) {
        // Each element of a list is printed as a separate field with the same name and indent.
        if (value instanceof List<?>) {
            for (Object element : (List<?>) value) {
                appendField(buffer, indent, name, element);
            }
            return;
        }
        buffer.append('\n');
        for (int i = 0; i < indent; i++) {
            buffer.append(' ');
        }
        buffer.append(name);
        if (value instanceof String) {
            // Strings are converted to UTF-8 bytes first, so any character outside ASCII shows up
            // as octal escapes.
            buffer.append(": \"").append(escapeBytes(ByteString.copyFromUtf8((String) value))).append('"');
        } else if (value instanceof ByteString) {
            buffer.append(": \"").append(escapeBytes((ByteString) value)).append('"');
        } else if (value instanceof GeneratedMessage) {
            buffer.append(" {");
            printMessage((GeneratedMessage) value, buffer, indent + 2);
            buffer.append("\n");
            for (int i = 0; i < indent; i++) {
                buffer.append(' ');
            }
            buffer.append("}");
        } else {
            buffer.append(": ").append(value.toString());
        }
    }

    // Imprime os campos da mensagem lendo seus getters por reflexão.
    public static void printMessage(MessageLite message, StringBuilder buffer, int indent) {
        Map<String, Method> getters = new HashMap<>();
        Map<String, Method> setters = new HashMap<>();
        Set<String>         getterNames = new TreeSet<>();
        // Every declared method is recorded under its name. When names are overloaded, a later
        // method replaces an earlier one. A name only counts as a getter if it takes no
        // parameters.
        for (Method method : message.getClass().getDeclaredMethods()) {
            setters.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                getters.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    getterNames.add(method.getName());
                }
            }
        }

        for (String name : getterNames) {
            String suffix = name.replaceFirst("get", "");

            if (suffix.endsWith("List") && !suffix.endsWith("OrBuilderList")) {
                // The 4-character "List" suffix is removed and the first letter lowercased. For
                // example, getItemsList gives "items", which prints as items.
                String listName = suffix.substring(0, 1).toLowerCase() + suffix.substring(1, suffix.length() - 4);
                Method getList = getters.get("get" + suffix);
                if (getList != null) {
                    Object value = GeneratedMessage.invokeOrDie(getList, message);
                    appendField(buffer, indent, toSnakeCase(listName), value);
                    continue;
                }
            }

            // Only properties that have a matching setter are printed. This filters out getters
            // that are not fields.
            Method setter = setters.get("set" + suffix);
            if (setter == null) {
                continue;
            }

            // getFooBytes is skipped when getFoo also exists, so a string field is not printed
            // twice.
            if (suffix.endsWith("Bytes") && getters.containsKey("get" + suffix.substring(0, suffix.length() - 5))) {
                continue;
            }

            String nameForBuffer = suffix.substring(0, 1).toLowerCase() + suffix.substring(1);

            Method getter = getters.get("get" + suffix);
            Method has = getters.get("has" + suffix);

            if (getter != null) {
                Object value = GeneratedMessage.invokeOrDie(getter, message);
                boolean hasProperty = false;
                // Without a has-method, a value equal to its type default (false, 0, "", empty
                // bytes, the default instance, or ordinal 0) is treated as unset and left out.
                if (has == null) {
                    // Sem método "has": o campo conta se diferir do valor padrão.
                    if (value instanceof Boolean) {
                        hasProperty = (Boolean) value;
                    } else if (value instanceof Integer) {
                        hasProperty = !((int) value == 0);
                    } else if (value instanceof Float) {
                        hasProperty = !((float) value == 0.0F);
                    } else if (value instanceof Double) {
                        hasProperty = !((double) value == 0.0D);
                    } else if (value instanceof String) {
                        hasProperty = !value.equals("");
                    } else if (value instanceof ByteString) {
                        hasProperty = !value.equals(ByteString.EMPTY);
                    } else if (value instanceof MessageLite) {
                        hasProperty = !(value == ((MessageLite) value).getDefaultInstanceForType());
                    } else if (value instanceof Enum) {
                        hasProperty = !(((Enum<?>) value).ordinal() == 0);
                    } else {
                        hasProperty = true;
                    }
                } else {
                    hasProperty = (Boolean) GeneratedMessage.invokeOrDie(has, message);
                }
                if (!hasProperty) {
                    continue;
                }
                appendField(buffer, indent, toSnakeCase(nameForBuffer), value);
            }
        }

        if (message instanceof GeneratedMessage.ExtendableMessage) {
            FieldSet extensions = ((GeneratedMessage.ExtendableMessage) message).extensions;
            Iterator<?> iter;
            // With lazy fields, entries go through LazyIterator instead of the raw map iterator.
            if (extensions.hasLazyField) {
                iter = new LazyFieldSupport.LazyIterator<>(extensions.fields.entrySet().iterator());
            } else {
                iter = extensions.fields.entrySet().iterator();
            }
            while (iter.hasNext()) {
                Map.Entry<?, Object> entry = (Map.Entry<?, Object>) iter.next();
                appendField(buffer, indent, "[" + ((GeneratedMessage.ExtensionDescriptor) entry.getKey()).number + "]", entry.getValue());
            }
        }

        UnknownFieldSet unknownFields = ((GeneratedMessage) message).unknownFields;
        if (unknownFields != null) {
            for (int i = 0; i < unknownFields.count; i++) {
                // Unknown fields are labelled with their field number. The tag is shifted right by
                // 3 to drop the wire type, so tag 26 gives 3.
                appendField(buffer, indent, String.valueOf(unknownFields.tags[i] >>> 3), unknownFields.objects[i]);
            }
        }
    }

    /**
     * An underscore goes before every uppercase letter. For example, "fooBar" gives "foo_bar", and
     * a leading capital produces a leading underscore.
     */
    public static final String toSnakeCase(String camelCase) {
        StringBuilder snakeCase = new StringBuilder();
        for (int i = 0; i < camelCase.length(); i++) {
            Character chr = camelCase.charAt(i);
            if (Character.isUpperCase(chr)) {
                // Preceed upper case chars by an underscore
                snakeCase.append("_");
            }
            snakeCase.append(Character.toLowerCase(chr));
        }
        return snakeCase.toString();
    }

    /**
     * Converte um valor em SP para pixels, dobrando-o em telas grandes.
     *
     * @param context Contexto do aplicativo.
     * @param sp      Valor em SP que deve ser convertido.
     * @return Valor convertido em pixels.
     */
    public static int toScaledSp(Context context, int sp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // On large or xlarge screens the value is doubled before conversion. For example, 10 sp is
        // converted as 20 sp.
        int tabletFactor = ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE) ? 2 : 1;
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp * tabletFactor, displayMetrics));
    }

    public static int shortSide() {
        return screenWidth >= screenHeight ? screenHeight : screenWidth;
    }

    public static int longSide() {
        return screenWidth < screenHeight ? screenHeight : screenWidth;
    }

    public static boolean isPortrait() {
        return screenWidth < screenHeight;
    }

    /**
     * Inicializa todas as propagandas do aplicativo, como AdMob e Facebook.
     *
     * @param context Contexto do aplicativo.
     */
    public static void initAds(Context context) {
        // Só inicializa com conexão de internet.
        if (AppHelper.isNetworkAvailable(context)) {
            // Inicializa o AdMob.
            MobileAds.initialize(context, context.getResources().getString(R.string.AdMob_App_ID));
            // Inicializa a propaganda do Facebook.
            AudienceNetworkAds.initialize(context);
        }
    }

    /**
     * Checa se existe uma conexão de internet ativa ou não.
     *
     * @param context Contexto do aplicativo.
     * @return TRUE: Se existe uma conexão válida de internet.
     *         FALSE: Se a conexão atual não for válida.
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (manager != null && manager.getActiveNetworkInfo() != null);
    }

    /**
     * Lê a flag SHOW_ADS_CHANGE do Firebase Remote Config e pede uma nova busca.
     *
     * @param context Contexto do aplicativo.
     * @return O valor atual de SHOW_ADS_CHANGE, ou TRUE se não houver conexão.
     */
    public static boolean shouldShowAds(Context context) {
        if (isNetworkAvailable(context)) {
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            // The fetch is asynchronous, so the value returned below is the one already activated,
            // not the result of this fetch.
            mFirebaseRemoteConfig.fetch(60L)
                    .addOnCompleteListener(new RemoteConfigListener(mFirebaseRemoteConfig));

            return mFirebaseRemoteConfig.getBoolean("SHOW_ADS_CHANGE");
        }
        // With no connection, the answer is true.
        return true;
    }

    /**
     * Incializa um tipo de fonte.
     *
     * @param context Contexto do aplicativo.
     * @return Retorna o tipo de fonte.
     */
    public static Typeface loadTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "atarian.ttf");
    }

    /** Adds the stored theme's wallpaper to parent, cropped to fill it, and returns its view. */
    public static ImageView addThemeBackground(RelativeLayout parent) {
        ImageView background = new ImageView(parent.getContext());
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        background.setImageResource(ThemeStorage.getThemeBackground(parent.getContext()));
        background.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        parent.addView(background);
        return background;
    }

    // Valida o objeto carregado. Se tiver sucesso ele retornará o objeto.
    // Se ele for nulo lança NullPointerException com a mensagem exception_message.
    public static <T> T checkNotNull(T reference, String exception_message) {
        if (reference == null)
            throw new NullPointerException(exception_message);
        return reference;
    }
}
