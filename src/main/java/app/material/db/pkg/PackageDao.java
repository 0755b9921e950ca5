package app.material.db.pkg;

/**
 * Declares no methods, so insert and query callers must hold PackageDaoImpl.
 */
public interface PackageDao {

}
