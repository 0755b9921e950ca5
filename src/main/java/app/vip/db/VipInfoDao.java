package app.vip.db;

public interface VipInfoDao {
}
