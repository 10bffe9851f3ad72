// Stand-in for the Meishe video SDK (a closed engine): installs effect packages (a file, or
// "assets:/name" in the app's assets). It keeps the ids of the packages it installed: the file
// name without its extension. A stand-in can't verify a licence: a package that names one is
// always refused, as the engine refuses an unlicensed one.
package com.meicam.sdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class NvsAssetPackageManager {
    private static final int INSTALLED = 0;
    private static final int NO_SUCH_PACKAGE = 1;
    private static final int ALREADY_INSTALLED = 2;
    private static final int LICENCE_REFUSED = 3;

    private final Context context;
    private final Set<String> installed = new HashSet<>();

    NvsAssetPackageManager(Context context) {
        this.context = context;
    }

    /**
     * 0 when installed, 2 when it already was (the id goes into packageId in both cases), another
     * number when the package can't be read or names a licence.
     */
    public int installAssetPackage(String packagePath, String licencePath, int type, boolean synchronous, StringBuilder packageId) {
        if (!readable(packagePath)) {
            return NO_SUCH_PACKAGE;
        }
        if (licencePath != null && !licencePath.isEmpty()) {
            return LICENCE_REFUSED;
        }
        String name = packagePath.substring(packagePath.lastIndexOf('/') + 1);
        String id = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
        packageId.setLength(0);
        packageId.append(id);
        return installed.add(id) ? INSTALLED : ALREADY_INSTALLED;
    }

    boolean isInstalled(String packageId) {
        return installed.contains(packageId);
    }

    private boolean readable(String path) {
        if (path == null) {
            return false;
        }
        if (!path.startsWith("assets:/")) {
            return new File(path).canRead();
        }
        try (InputStream in = context.getAssets().open(path.substring("assets:/".length()))) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
