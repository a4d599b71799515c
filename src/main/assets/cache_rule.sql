-- The app-cache rules that ship with the app. CacheQueryStore builds databases/cache_rule.db from
-- this file when the database folder has none yet (a rule database the update server hands out
-- later replaces it). One statement per line; lines starting with "--" are comments.
-- pkg_key: lower-case hex MD5 of the package name (DigestUtils.toKey(DigestUtils.digest(..)))
-- path_expr: relative to a storage root, lower case; types 1/3 a file/folder path, 2/4 "folder//regex"
--   (files/folders under folder whose relative path matches regex); 7/8 the same as 3/4 with the part
--   after the first "/" AES-encrypted (Decrypter's key) in ByteCodec text: 7 "top/ENC(rest of path)",
--   8 "top/ENC(rest of folder),ENC(regex)"
-- clean_type: 1 clean without notice (standard junk), 2 clean with care (advanced), 3 advice only
CREATE TABLE IF NOT EXISTS cache_rule (pkg_key TEXT, sign_id TEXT, path_expr TEXT, path_type INTEGER, clean_type INTEGER, scan_flags INTEGER, test_flag INTEGER, deep_scan INTEGER, lang TEXT, description TEXT);
CREATE INDEX IF NOT EXISTS cache_rule_pkg ON cache_rule (pkg_key);
-- com.facebook.katana
INSERT INTO cache_rule VALUES ('a23b203fd3aafc6dcb84e438dda678b6', '1001', 'com.facebook.katana/fb_temp', 3, 1, 0, 0, 0, NULL, 'Temporary files');
INSERT INTO cache_rule VALUES ('a23b203fd3aafc6dcb84e438dda678b6', '1002', 'android/data/com.facebook.katana/files/video-cache', 3, 1, 0, 0, 0, NULL, 'Video cache');
-- com.whatsapp
INSERT INTO cache_rule VALUES ('6012fa4d4ddec268fc5c7112cbb265e7', '1011', 'whatsapp/.shared', 3, 1, 0, 0, 0, NULL, 'Shared temporary files');
INSERT INTO cache_rule VALUES ('6012fa4d4ddec268fc5c7112cbb265e7', '1012', 'whatsapp/media//\.statuses', 4, 2, 0, 0, 0, NULL, 'Viewed statuses');
-- com.instagram.android
INSERT INTO cache_rule VALUES ('1c337646f29875672b5a61192b9010f9', '1021', 'android/data/com.instagram.android/files/rendered_videos', 3, 1, 0, 0, 0, NULL, 'Rendered videos');
-- com.google.android.youtube
INSERT INTO cache_rule VALUES ('f9ee0578fe1cc94de7482bd41accb329', '1031', 'android/data/com.google.android.youtube/files/offline', 3, 2, 0, 0, 0, NULL, 'Offline videos');
-- com.spotify.music
INSERT INTO cache_rule VALUES ('0438eb925998df20b3482ec25499d226', '1041', 'android/data/com.spotify.music/files/spotifycache', 3, 2, 0, 0, 0, NULL, 'Offline music cache');
-- com.tencent.mm (encrypted: tencent/MicroMsg/xlog, and tencent/MicroMsg//[0-9a-f]{32}/sns)
INSERT INTO cache_rule VALUES ('e39d2c7de19156b0683cd93e8735f348', '1061', 'tencent/bM9hiqtZ1bbTfOgix6qo3w', 7, 1, 0, 0, 0, NULL, 'Logs');
INSERT INTO cache_rule VALUES ('e39d2c7de19156b0683cd93e8735f348', '1062', 'tencent/UQxyZesukz-nJMbiUmyA_A,hX5WaCSTzOedivSwnfyzza-RboFK5kt8EDNu1DMfNI0', 8, 2, 0, 0, 0, NULL, 'Moments cache');
