package com.bravavo.ilsalib.ilsautils.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.bravavo.ilsalib.ilsautils.version.AppVersion;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Loads APPInfo from a versioned asset XML or from the "config" SharedPreferences cache; a single
 * shared instance is kept in a static field.
 */
public class ConfigLoader {
	private Context context;
	private APPInfo appInfo;
	private float version;
	private SharedPreferences sharedPreferences;
	private static ConfigLoader configLoader;

	public ConfigLoader(Context context) {
		this.context = context;
		this.appInfo = new APPInfo();
		this.sharedPreferences = this.context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
	};

	/**
	 * Returns null until newInstance(Context) has been called.
	 */
	public static ConfigLoader getInstance() {
		return configLoader;
	}

	private void load() throws IOException, ClassNotFoundException,
			XmlPullParserException {
		load(false);
	}

	/**
	 * Reads the config from an asset named config_v&lt;version&gt;.xml when its
	 * version is newer than the stored one and equals
	 * AppVersion.getLatestVersion(); otherwise reads the SharedPreferences cache.
	 */
	private void load(boolean forceUseXmlFile) throws IOException,
			ClassNotFoundException, XmlPullParserException {
		AssetManager assetManager = context.getAssets();
		String[] fileNames = assetManager.list("");
		XmlPullParser parser = null;
		InputStream configStream = null;
		// Starts from the stored version, or 0 when nothing is cached, so any asset with a version
		// above 0 and equal to the latest version is read.
		appInfo.setVersion(sharedPreferences.getFloat("version", 0));
		for (String assetName : fileNames) {
			// Only names that start with "config_" are read; other names with "config" are skipped.
			if (assetName.startsWith("config_")) {
				// For example, "config_v1.2.xml" has "v" and ".xml" stripped from "v1.2.xml",
				// leaving 1.2.
				version = Float.parseFloat(assetName.substring(assetName
						.indexOf("_") + 1)
						.replace("v", "").replace(".xml", ""));
				// Exact float equality: the parsed name must give exactly the float that
				// getLatestVersion returns.
				if (version > appInfo.getVersion()
						&& version == AppVersion.getLatestVersion()) {
					appInfo.setVersion(version);
					XmlPullParserFactory pullParserFactory = XmlPullParserFactory
							.newInstance();
					pullParserFactory.setNamespaceAware(true);
					parser = pullParserFactory.newPullParser();
					configStream = context.getResources().getAssets()
							.open(assetName);
					parser.setInput(configStream, "UTF-8");
					forceUseXmlFile = true;
				}

			}
		}
		// When forced and no matching asset was opened, this throws FileNotFoundException, which
		// getAppInfo catches.
		if (forceUseXmlFile) {
			if (parser != null) {
				loadFromXml(parser);
				configStream.close();
			} else {
				throw new FileNotFoundException();
			}

		} else {
			loadFromSp();
		}
	}

	private void loadFromSp() throws IOException, ClassNotFoundException,
			XmlPullParserException {
		Class<?> appInfoClass;
		try {
			appInfoClass = Class
					.forName("com.bravavo.ilsalib.ilsautils.info.APPInfo");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}
		Field[] appInfoFields = appInfoClass.getDeclaredFields();
		for (int i = 0; i < appInfoFields.length; i++) {
			// Only fields whose type name contains "String" are read; a missing key sets the field
			// to "".
			if (appInfoFields[i].getType().toString().contains("String")) {
				setter(appInfo, appInfoFields[i].getName(), sharedPreferences
						.getString(appInfoFields[i].getName(), ""),
						String.class);
			}
		}

		// An incomplete cache falls back to the XML asset; if none matches, load(true) throws.
		if (!appInfo.checkData()) {
			load(true);
		}
	}

	private void loadFromXml(XmlPullParser parser) throws IOException,
			ClassNotFoundException, XmlPullParserException {
		Class<?> appInfoClass;
		// Each start tag whose name equals a String field of APPInfo sets that field from the
		// element's text; other tags are skipped.
		while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				appInfoClass = Class
						.forName("com.bravavo.ilsalib.ilsautils.info.APPInfo");
				Field[] appInfoFields = appInfoClass.getDeclaredFields();
				for (int i = 0; i < appInfoFields.length; i++) {
					if (appInfoFields[i].getType().toString().contains("String")
							&& parser.getName().equals(
									(appInfoFields[i].getName()))) {
						setter(appInfo, appInfoFields[i].getName(),
								parser.nextText(), String.class);
						// nextText leaves the parser on the END_TAG, and the next() call below
						// moves past it.
						break;
					}
				}
			}
			parser.next();
		}
	}

	public static void newInstance(Context context) {
		configLoader = new ConfigLoader(context);
	}

	@SuppressLint("DefaultLocale")
	private void setter(Object obj, String attribute, Object value, Class<?> type) {
        try {
            Class<?> clazz = obj.getClass();
            // Builds the setter name from the field name, e.g. "appId" gives "setAppId"; it must
            // be declared on obj's class with one parameter of the given type.
            String methodName = "set" + String.valueOf(attribute.charAt(0)).toUpperCase() + attribute.substring(1);
            Method method = clazz.getDeclaredMethod(methodName, type);
            method.invoke(obj, value);

        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	public APPInfo getAppInfo() {
		// Reloads only when checkData reports incomplete data; load errors are printed and the
		// current appInfo is still returned.
		if (!appInfo.checkData()) {
			try {
				load();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
		}
		return appInfo;
	}
}
