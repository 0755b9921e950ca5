package app.material.migration;

import a0.s.b.o;

import v.a0.x.a;
import v.c0.a.b;

public final class MaterialDbMigrations {
    public static final a MIGRATION_1_2 = new a(1,2) {
        @Override // v.a0.x.a
        public void a(b database) {
            o.e(database, "database");
            // A NOT NULL column added to a filled table needs a default, and every existing row
            // gets 6.
            database.execSQL("ALTER TABLE `material_package_bean` ADD COLUMN `theme_package_style` INTEGER NOT NULL DEFAULT 6");
        }
    };
    public static final a MIGRATION_2_3 = new a(2, 3) {
        @Override // v.a0.x.a
        public void a(b database) {
            o.e(database, "database");
            // Within category 13, only the import_font package row survives.
            database.execSQL("delete from material_package_bean where category_id = 13 and theme_package_id != 'import_font'");
        }
    };
}
