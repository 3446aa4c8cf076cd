/*
 * Answers existence, type, size, listing and path queries from an AssetManager for relative paths,
 * and from the file system otherwise; every override first checks isAssetPath(). Children copy
 * their parent's manager, so assigning assets on a root makes its whole subtree asset-backed. The
 * no-argument root is the relative path "game" with no manager, so it acts as a plain file until
 * assets is set.
 */
package app.webbridge;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public final class AssetFile extends File {
    public String path;
    public AssetManager assets;

    /**
     * parent must be non-null because its assets are copied. path becomes the joined path: parent
     * "game" and child "index.html" give "game/index.html".
     */
    public AssetFile(AssetFile parent, String child) {
        super(parent, child);
        this.path = "";
        this.assets = null;
        this.path = getPath();
        this.assets = parent.assets;
    }

    public AssetFile() {
        super("game");
        this.path = "";
        this.assets = null;
        this.path = "game";
    }

    // Relative paths are looked up in the asset manager when one is set.
    public final boolean isAssetPath() {
        return this.assets != null && !this.path.startsWith("/");
    }

    @Override 
    public final boolean canRead() {
        if (!isAssetPath()) {
            return super.canRead();
        }
        // In asset mode a path is readable exactly when it opens as a file or lists at least one
        // entry.
        return isFile() || isDirectory();
    }

    @Override 
    public final boolean exists() {
        if (!isAssetPath()) {
            return super.exists();
        }
        return isFile() || isDirectory();
    }

    @Override 
    public final String getAbsolutePath() {
        if (!isAssetPath()) {
            return super.getAbsolutePath();
        }
        // Asset paths have no absolute form, so the relative path itself is returned.
        return this.path;
    }

    @Override 
    public final String getCanonicalPath() throws IOException {
        if (!isAssetPath()) {
            return super.getCanonicalPath();
        }
        return this.path;
    }

    @Override 
    public final boolean isDirectory() {
        if (!isAssetPath()) {
            return super.isDirectory();
        }
        boolean ret = false;
        try {
            String[] paths = this.assets.list(this.path);
            // An empty listing counts as not a directory, so an empty or missing asset folder
            // reports false.
            if (paths.length > 0) {
                ret = true;
            }
        } catch (IOException ignored) {
        }
        return ret;
    }

    @Override 
    public final boolean isFile() {
        if (!isAssetPath()) {
            return super.isFile();
        }
        try {
            this.assets.open(this.path).close();
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    @Override 
    public final long lastModified() {
        if (!isAssetPath()) {
            return super.lastModified();
        }
        // Assets carry no timestamp, so the value reported is 24 hours (86,400,000 ms) before the
        // current time.
        return new Date().getTime() - 86400000;
    }

    @Override 
    public final long length() {
        if (!isAssetPath()) {
            return super.length();
        }
        long res = 0;
        try {
            InputStream s = this.assets.open(this.path);
            // The result is the stream's available() count; if open throws, it stays 0.
            res = s.available();
            s.close();
        } catch (IOException ignored) {
        }
        return res;
    }

    @Override 
    public final String[] list() {
        if (!isAssetPath()) {
            return super.list();
        }
        try {
            return this.assets.list(this.path);
        } catch (IOException ignored) {
            // A failed listing gives an empty array instead of throwing.
            return new String[0];
        }
    }

}
