package stub.host;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.utils.Consts;
import com.minofen.welfaremall.BaseApp;
import com.norrano.icare.base.http.manager.IPConfig;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import stub.server.StubServer;

/**
 * The app as this host (Robolectric, no device) runs it: robolectric.properties names it.
 * ARouter finds its generated route classes by scanning the APK's dex files, and Robolectric has
 * none; when the app's version is unchanged ARouter reads the class names from its own cache
 * instead, so this seeds that cache from the class path before BaseApp calls ARouter.init. Then it
 * starts the server stand-in.
 */
public class HostApp extends BaseApp {
    private static final String ROUTES = "com/alibaba/android/arouter/routes/";

    @Override
    public void onCreate() {
        try {
            seedRouteCache(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        StubServer.start(IPConfig.getInstance().getPort());
    }

    private static void seedRouteCache(Context ctx) throws Exception {
        Set<String> names = new HashSet<>();
        Enumeration<URL> urls = HostApp.class.getClassLoader().getResources(ROUTES);
        while (urls.hasMoreElements()) {
            URL u = urls.nextElement();
            if ("file".equals(u.getProtocol())) {
                for (File f : new File(u.toURI()).listFiles()) {
                    if (f.getName().endsWith(".class")) names.add(toClassName(ROUTES + f.getName()));
                }
            } else if ("jar".equals(u.getProtocol())) {
                JarFile jar = ((JarURLConnection) u.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.startsWith(ROUTES) && n.endsWith(".class") && n.indexOf('/', ROUTES.length()) < 0) names.add(toClassName(n));
                }
            }
        }
        PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        ctx.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, names)
                .putString(Consts.LAST_VERSION_NAME, pi.versionName)
                .putInt(Consts.LAST_VERSION_CODE, pi.versionCode)
                .commit();
    }

    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
