/*
 * Defines Room schema migrations for the package table, from version 1 to 2 and from 2 to 3.
 */
package app.material.migration;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MaterialDbMigrations {
    public static final Migration MIGRATION_1_2 = new Migration(1,2) {
        @Override // v.a0.x.a
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // Existing rows get theme_package_style 6, so the NOT NULL column can be read as an
            // int.
            database.execSQL("ALTER TABLE `material_package_bean` ADD COLUMN `theme_package_style` INTEGER NOT NULL DEFAULT 6");
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override // v.a0.x.a
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // Removes the category 13 packages other than the one whose id is import_font; rows in
            // other categories stay.
            database.execSQL("delete from material_package_bean where category_id = 13 and theme_package_id != 'import_font'");
        }
    };
}
