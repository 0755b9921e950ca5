package app.stream;

/**
 * 发布者
 */
public interface Publisher<T> {

    /**
     * 发布者: 订阅者通过此方法进行绑定
     */
    void subscribe(Subscriber<? super T> subscriber);

}
