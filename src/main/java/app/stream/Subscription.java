package app.stream;

/**
 * 订阅关系处理
 */
public interface Subscription {

    /**
     * 取消订阅
     */
    void cancel();

    /**
     * 订阅者请求
     * @param n 请求个数
     */
    void request(long n);
}
