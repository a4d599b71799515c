package com.ralrobex.spaceplus.junk.engine.task;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.ralrobex.spaceplus.junk.engine.bean.APKModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An APK's state against what is installed, and whether it is checked as obsolete. */
@RunWith(RobolectricTestRunner.class)
public class ApkParserTest {

    static PackageInfo pkg(String name, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    File apk(String dir, String name, PackageInfo archive) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1000]);
        }
        if (archive != null) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getPath(), archive);
        }
        return file;
    }

    @Test
    public void obsoleteApksAreCheckedOthersAreNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(pkg("com.example.app", 5));
        ApkParser parser = new ApkParser(app);

        APKModel same = parser.parseApk(apk("Download", "same.apk", pkg("com.example.app", 5)));
        assertEquals(APKModel.TYPE_INSTALLED, same.type);
        assertTrue(same.isChecked());
        assertEquals(1000, same.getSize());
        APKModel older = parser.parseApk(apk("Download", "older.apk", pkg("com.example.app", 4)));
        assertEquals(APKModel.TYPE_OLDER, older.type);
        assertTrue(older.isChecked());
        APKModel newer = parser.parseApk(apk("Download", "newer.apk", pkg("com.example.app", 6)));
        assertEquals(APKModel.TYPE_NEWER, newer.type);
        assertFalse(newer.isChecked());
        APKModel other = parser.parseApk(apk("Download", "other.apk", pkg("com.example.other", 1)));
        assertEquals(APKModel.TYPE_NOT_INSTALLED, other.type);
        assertFalse(other.isChecked());
        APKModel broken = parser.parseApk(apk("Download", "broken.apk", null));
        assertEquals(APKModel.TYPE_BROKEN, broken.type);
        assertTrue(broken.isChecked());
        // an APK kept in a backup folder stays, whatever its state
        APKModel backup = parser.parseApk(apk("backup", "same.apk", pkg("com.example.app", 5)));
        assertEquals(APKModel.TYPE_INSTALLED, backup.type);
        assertFalse(backup.isChecked());
    }
}
