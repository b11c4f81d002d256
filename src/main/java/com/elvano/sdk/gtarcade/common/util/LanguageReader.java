/*
 * Looks up localized strings by key from an XML map chosen by the device locale. On the first
 * getString call it looks in a writable directory (GTAStrings under the files dir, or a path given
 * to setPath) for gta_strings_<lang>_<country>.xml, then gta_strings_<lang>.xml. If neither file
 * exists it tries the same names in assets and then the English asset. The parsed map is cached
 * for later lookups. clear empties the language, country and cache, so the next lookup reads the
 * locale and the file again.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.elvano.android.framework.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParserException;

public final class LanguageReader {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final LanguageReader INSTANCE = new LanguageReader();

    private File mDir;
    private String mPath;
    private static final String DEFAULT_DIR = "GTAStrings";
    /**
     * %s becomes a language code such as "en" or a language_country code such as "zh_cn".
     */
    private final String FILE_NAME = "gta_strings_%s.xml";
    private static final String DEFAULT_LANGUAGE = "en";
    private String mLanguage;// e.g. en zh
    private String mCountry;// e.g. us cn
    private ConcurrentHashMap<String, ?> mMap;

    private LanguageReader() {
    }

    /**
     * Takes effect only if set before loadLocalLanguage runs, because mDir is computed there.
     */
    public void setPath(String path) {
        mPath = path;
    }

    public static final LanguageReader getInstance() {
        return INSTANCE;
    }

    /**
     * The language defaults to "en", and the country changes only when the locale has one; any
     * exception is swallowed and leaves the fields as they were.
     */
    public void loadLocalLanguage(Context context) {
        try {
            if (TextUtils.isEmpty(mPath)) {
                mDir = new File(context.getFilesDir().getAbsolutePath() + File.separatorChar
                        + DEFAULT_DIR);
            } else {
                mDir = new File(mPath);
            }
            if (!mDir.exists()) {
                mDir.mkdirs();
            }
            mLanguage = DEFAULT_LANGUAGE;
            Locale locale = context.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                // Both codes are lowercased: a zh_CN locale gives "zh" and "cn", so the first file
                // tried is gta_strings_zh_cn.xml.
                mLanguage = language.toLowerCase();
            }
            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                mCountry = country.toLowerCase();
            }
        } catch (Exception e) {
        }
    }

    /**
     * <br/>
     * 功能简述:清除数据方法
     */
    public void clear(Context context) {
        mLanguage = "";
        mCountry = "";
        mMap = null;
    }

    /**
     * <br/>
     * 功能简述: 通过key值获取对应String
     */
    public String getString(Context context, String key) {
        String result = "";
        try {
            // Once the map is cached a missing key gives null, not "", because the map's get
            // result is returned as it is.
            if (mMap != null) {
                result = (String) mMap.get(key);
            } else {
                // A file in the directory takes precedence over the bundled assets.
                String file = getNameFromFiles(context);
                if (TextUtils.isEmpty(file)) {
                    mMap = readFromAsset(context);
                } else {
                    mMap = readFromFile(context, file);
                }
                // A failed parse leaves mMap null and returns "", so the next call tries to load
                // again.
                if (mMap == null) {
                    result = "";
                } else {
                    result = (String) mMap.get(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                result = "";
            } catch (Exception e2) {
            }
        }
        return result;
    }

    /**
     * Returns null on a parse or I/O error, including a missing file.
     */
    public ConcurrentHashMap<String, ?> readFromFile(Context context, String file) {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            return readXml(context, is);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(is);
        }
        return null;
    }

    public ConcurrentHashMap<String, ?> readFromAsset(Context context) {
        InputStream is = getStreamFromAsset(context);
        try {
            return readXml(context, is);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(is);
        }
        return null;
    }

    public ConcurrentHashMap<String, ?> readXml(Context context, InputStream is)
            throws XmlPullParserException, IOException {
        return XmlUtils.readMapXml(is);
    }

    /**
     * Returns the absolute path of the most specific file found, or "" when neither name exists.
     */
    public String getNameFromFiles(Context context) {
        String countryFile = "";
        // The locale is loaded on demand, so callers need not call loadLocalLanguage first.
        if (TextUtils.isEmpty(mLanguage)) {
            loadLocalLanguage(context);
        }
        String name;
        if (!TextUtils.isEmpty(mCountry)) {
            name = String.format(FILE_NAME, mLanguage + "_" + mCountry);
            File file = new File(mDir, name);
            if (file.exists()) {
                countryFile = file.getAbsolutePath();
                return countryFile;
            }
        }
        name = String.format(FILE_NAME, mLanguage);
        File file = new File(mDir, name);
        if (file.exists()) {
            countryFile = file.getAbsolutePath();
        }
        return countryFile;
    }

    public InputStream getStreamFromAsset(Context context) {
        InputStream stream = null;
        AssetManager as = context.getAssets();
        // Assets are tried in the same order: the language and country file, then the
        // language-only file.
        if (!TextUtils.isEmpty(mCountry)) {
            String name = String.format(FILE_NAME, mLanguage + "_" + mCountry);
            try {
                return as.open(name);
            } catch (IOException e) {
            }
        }
        String name = String.format(FILE_NAME, mLanguage);
        try {
            stream = as.open(name);
        } catch (IOException ie) {
            // When the language asset is missing, the language switches to "en" and the country is
            // cleared for later calls too; the result is null if the English asset is also
            // missing.
            mLanguage = DEFAULT_LANGUAGE;
            mCountry = "";
            name = String.format(FILE_NAME, mLanguage);
            try {
                stream = as.open(name);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stream;
    }

}
