package app.stream;

/**
 * 订阅者
 */
public interface Subscriber<T> {

    /**
     * 绑定回调
     */
    void onSubscribe(Subscription subscription);

    /**
     * 接收上游传递的数据
     */
    void onNext(T t);

    /**
     * 上游流已经处理完成
     */
    void onComplete();

    /**
     * 处理上游异常
     */
    void onError(Throwable e);
}
