/*
 * Sends backend requests through one RxJava 1 pipeline. Each static method asks PhpNet's API
 * service for an observable, subscribes to it on the I/O scheduler and has results delivered on
 * the Android main thread to the caller's SubscriberRes. It then passes the resulting Subscription
 * to addSubscription, which keeps the handles from these methods in a single static
 * CompositeSubscription. For handles that are Subscribers, addSubscription also arranges their
 * removal once they unsubscribe. Callers get control back at once, and replies reach them only
 * through the subscriber.
 */
package com.ixvafen.jibuuser.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Every request method has the same three steps and differs only in which service method it calls
 * and what argument types it forwards. A method written without addSubscription would still run
 * its request, but that request would sit outside the shared composite.
 */
public class HttpUtils {

    /**
     * Builds JSON without HTML escaping, so characters such as <, >, & and = are written literally
     * rather than as unicode escapes. The instance is created once when the class loads and kept
     * from then on.
     */
    private static Gson gson = new GsonBuilder()
            .disableHtmlEscaping()//忽略html语法格式
            .create();
    /**
     * Static, so one composite serves the whole process, and unsubscribing it cancels every
     * tracked request from every screen at once. An unsubscribed CompositeSubscription also
     * unsubscribes anything added to it afterwards on the spot, so no later request from this
     * class would deliver a result.
     */
    private static CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Schedulers.io() is backed by a growing pool of reusable threads meant for blocking work, so
     * the network call is not subscribed on the caller's thread.
     */
    private static Scheduler ioScheduler = Schedulers.io();
    /**
     * Captured once at class load. observeOn with this scheduler posts onNext, onError and
     * onCompleted to the Android main looper, which is why subscribers may update views directly.
     */
    private static Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();

    /**
     * All state and behaviour are static, so an instance carries nothing and callers use the class
     * methods directly.
     */
    public HttpUtils() {
    }

    /**
     * 添加订阅
     * @param subscription
     */
    public static void addSubscription(Subscription subscription) {
        // The subscription passed in is already active. Adding it here only keeps a handle so that
        // the shared composite can cancel it later; it does not start or delay anything.
        // CompositeSubscription is safe to add to from several threads, so no locking is needed
        // around this call. A request that has finished or been cancelled leaves the composite,
        // so it doesn't keep its subscriber, and the screen that subscriber holds, for good.
        mCompositeSubscription.add(subscription);
        // Only a Subscriber can carry the cleanup hook, and order matters: the handle goes into
        // the composite first and the hook second. Subscriber.add on an already unsubscribed
        // subscriber unsubscribes the new hook at once. Example: a call made from a background
        // thread fails before this line runs, so the subscriber is already unsubscribed. The hook
        // then fires on add and removes the handle just put in the composite. A plain Subscription
        // gets no hook, so nothing in this method ever takes it out.
        if (subscription instanceof Subscriber) {
            ((Subscriber<?>) subscription).add(Subscriptions.create(() -> mCompositeSubscription.remove(subscription)));
        }
    }


    /**
     * subscribeOn(ioScheduler) decides where the upstream request is subscribed, while observeOn
     * moves only onNext, onError and onCompleted to the main thread. Dropping observeOn would make
     * subscriberRes run on an I/O thread. Dropping subscribeOn would start the upstream work on
     * whatever thread called this method.
     */
    public static void checkUpdate(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().checkUpdate(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * The method returns as soon as the request is scheduled. The answer arrives later through
     * subscriberRes on the main thread, so code that needs it must live in the subscriber, not
     * after this call.
     */
    public static void MsgCode(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().MsgCode(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * If subscriberRes is null, RxJava rejects it inside subscribe, so the exception is thrown
     * here before addSubscription runs and nothing is added to the composite.
     */
    public static void register(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().register(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * The param map is forwarded by reference and is neither copied nor read in this method.
     */
    public static void login(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().login(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * A subscriber serves one request. In RxJava 1, subscribe wraps it in a SafeSubscriber that
     * unsubscribes after onCompleted or onError, and the wrapper shares the subscriber's
     * subscription list. Passing the same subscriberRes to a second call therefore will not get
     * that call's events.
     */
    public static void loginByTelAndCode(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().loginByTelAndCode(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * Network and server failures reach subscriberRes.onError on the main thread. This method adds
     * no retry, timeout or error mapping of its own.
     */
    public static void fogetPwd(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().fogetPwd(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * PhpNet.getApiService() is called on every request rather than stored here, so whatever
     * service it returns at call time is the one used.
     */
    public static void my(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().my(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }
    public static void yonghu(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().yonghu(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }
    /**
     * If the handle is unsubscribed before the reply arrives, neither onNext nor onError is
     * called. Any loading state the caller set up must then be reset by the caller itself.
     */
    public static void explain(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().explain(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void help(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().help(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }
    /**
     * RxJava 1 calls subscriberRes.onStart synchronously on the calling thread inside subscribe,
     * before the request is moved to the I/O pool. Work placed there runs before this method
     * returns.
     */
    public static void aboutByType(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().aboutByType(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }
    public static void mySet(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().mySet(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }
    /**
     * Three headImg overloads exist and are chosen at compile time by argument types. This one
     * forwards a form map together with file parts, the next a map whose values are already okhttp
     * RequestBody objects, and the last only a list of parts.
     */
    public static void headImg(SubscriberRes subscriberRes, Map<String, Object> param,List<MultipartBody.Part> file) {
        addSubscription(PhpNet.getApiService().headImg(param,file)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * Map<String, RequestBody> and Map<String, Object> erase to the same Map, so a second
     * two-argument headImg taking Map<String, Object> could not be declared beside this one. Each
     * value's content and media type are fixed by the caller when it builds the RequestBody.
     */
    public static void headImg(SubscriberRes subscriberRes, Map<String, RequestBody> param) {
        addSubscription(PhpNet.getApiService().headImg(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * The parts list is handed on in the order given and is not checked here, so an empty list
     * still goes through to the service call.
     */
    public static void headImg(SubscriberRes subscriberRes,  List<MultipartBody.Part > parts) {
        addSubscription(PhpNet.getApiService().headImg(parts)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void setMesage(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().setMesage(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * An exception thrown by subscriberRes.onNext is caught by the RxJava 1 SafeSubscriber wrapper
     * and passed to onError. A crash while handling a result therefore shows up as a request
     * failure.
     */
    public static void bindTel(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().bindTel(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }
    /**
     * Cancelling a handle only stops delivery to subscriberRes. It cannot undo a request the
     * server has already received.
     */
    public static void changePwd(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().changePwd(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }
    public static void changeNick(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().changeNick(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * Nothing here cancels requests already in the composite, so replies to earlier requests can
     * still arrive after this one is started.
     */
    public static void logout(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().logout(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void goSign(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().goSign(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void signIn(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().signIn(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void myWallet(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().myWallet(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void chargeWallet(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().chargeWallet(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * observeOn keeps emission order, so if the service emits several items they reach
     * subscriberRes in the order produced, one at a time on the main thread.
     */
    public static void jifenDetail(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().jifenDetail(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void ShareFace(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().ShareFace(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void message(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().message(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * While subscriberRes.onNext runs, this request's handle is still in the composite. It leaves
     * only when the subscriber unsubscribes after the terminal event.
     */
    public static void index(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().index(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void allCategory(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().allCategory(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * Callbacks land on the main thread no matter which thread calls this method, because
     * observeOn is applied after the request is subscribed on the I/O pool.
     */
    public static void goodDetail(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().goodDetail(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void confirmBy(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().confirmBy(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * Each call builds and subscribes a fresh request, and nothing here blocks a second call while
     * the first is in flight. Two quick calls therefore send two requests, each with its own
     * handle in the composite.
     */
    public static void payNow(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().payNow(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void orderList(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().orderList(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void cancleOrder(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().cancleOrder(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * subscribe returns before any onNext, because subscribeOn defers the upstream subscription to
     * an I/O thread even if the service's observable would emit synchronously.
     */
    public static void receiveOrder(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().receiveOrder(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void orderDetail(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().orderDetail(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void couponList(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().couponList(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * The service method runs on the caller's thread before subscribe. If it throws, the exception
     * propagates out of this method directly rather than reaching onError, and nothing is added to
     * the composite.
     */
    public static void address_list(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().address_list(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void delete_address(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().delete_address(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void add_address(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().add_address(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void edit_address(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().edit_address(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * Results are queued on the main looper, so while the main thread is busy the reply waits in
     * that queue even though the network part has finished.
     */
    public static void address_detail(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().address_detail(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void vipList(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().vipList(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void getReason(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().getReason(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void deltel(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().deltel(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * Takes only multipart parts and no separate map, so any form fields must be built as parts by
     * the caller. The list is passed on without checks.
     */
    public static void reportMessage(SubscriberRes subscriberRes, List<MultipartBody.Part> file) {
        addSubscription(PhpNet.getApiService().reportMessage(file)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void home(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().home(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void storeList(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().storeList(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void collectStore(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().collectStore(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * These methods return void, so the caller gets no handle back. The one returned by subscribe
     * is held only by the shared composite.
     */
    public static void storeDetail(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().storeDetail(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void coachMore(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().coachMore(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void privateCoach(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().privateCoach(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void album(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().album(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void serviceStore(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().serviceStore(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void courseDetail(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().courseDetail(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void preAppointPCourse(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().preAppointPCourse(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void preBuyPCourse(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().preBuyPCourse(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void courseByType(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().courseByType(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void League(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().League(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void groupCourseDetail(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().groupCourseDetail(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void leagueCoach(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().leagueCoach(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * Nothing is added to the map here, such as a token, signature or timestamp, so the caller
     * supplies every field the service needs.
     */
    public static void selectPosition(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().selectPosition(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void preConfirmOrder(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().preConfirmOrder(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void confirmOrder(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().confirmOrder(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * A null map is not checked in this method and goes straight to the service method.
     */
    public static void learnCourse(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().learnCourse(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void caseDetail(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().caseDetail(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void mySport(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().mySport(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void sportSubjects(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().sportSubjects(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void addSport(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().addSport(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void sportEvents(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().sportEvents(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void joinSportEvent(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().joinSportEvent(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * A handle leaves the composite only after its subscriber unsubscribes. An observable that
     * never terminates keeps its entry, and with it subscriberRes, for as long as it runs.
     */
    public static void bodyFiles(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().bodyFiles(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * Map values are typed Object, so field values get no compile-time type checking. How each
     * value is written into the request is left to the service method.
     */
    public static void addWeightPlan(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().addWeightPlan(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void alterSportInfo(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().alterSportInfo(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void addSportInfo(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().addSportInfo(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void deletSportInfo(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().deletSportInfo(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void alterSport(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().alterSport(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void deletSport(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().deletSport(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void addWeight(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().addWeight(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void weightRecord(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().weightRecord(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * Requests run on separate I/O threads, so replies arrive in the order they finish, not the
     * order the methods were called. Code that issues a list request and a detail request together
     * cannot assume which callback comes first.
     */
    public static void courseOrderList(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().courseOrderList(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void courseOrderDetail(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().courseOrderDetail(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void cancleCourseOrder(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().cancleCourseOrder(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * Despite its name, the argument is a list of multipart parts. It is handed to the service
     * unchanged, in list order.
     */
    public static void goRate(SubscriberRes subscriberRes, List<MultipartBody.Part> map) {
        addSubscription(PhpNet.getApiService().goRate(map)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void comment(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().comment(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void myCourseOrder(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().myCourseOrder(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void payedOrderDetail(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().payedOrderDetail(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void myRateOrder(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().myRateOrder(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void train(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().train(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void trainType(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().trainType(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void certificate(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().certificate(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void mySportData(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().mySportData(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void timeCard(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().timeCard(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * All methods read the same two static scheduler fields, so changing either field changes the
     * threading of every request here at once.
     */
    public static void payPCourse(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().payPCourse(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void changeWeiXin(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().changeWeiXin(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void changeZhifubao(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().changeZhifubao(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void withDrawal(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().withDrawal(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void goAfterSale(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().goAfterSale(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void cancleAfterSale(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().cancleAfterSale(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void mySportEvents(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().mySportEvents(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void orderPay(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().orderPay(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void goodsList(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().goodsList(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void gettoken(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().gettoken(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void shareRecord(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().shareRecord(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void ShareFriends(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().ShareFriends(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void vipPay(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().vipPay(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void coachInfo(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().coachInfo(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * The only method taking a String rather than a map. The string goes to the service unchanged
     * and is not checked for null or empty here.
     */
    public static void getsign(SubscriberRes subscriberRes, String param) {
        addSubscription(PhpNet.getApiService().getsign(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void ordersign(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().ordersign(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void payMonthOrder(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().payMonthOrder(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void openlock(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().openlock(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void logingByOther(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().logingByOther(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void loginBindTel(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().loginBindTel(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void LoginByTel(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().LoginByTel(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void courseBuyList(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().courseBuyList(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void buyCourse(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().buyCourse(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    public static void courseMonthList(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().courseMonthList(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

    /**
     * getApiService().myinfo(param) is evaluated on the caller's thread before subscribe. Only the
     * subscription to the observable it returns moves to the I/O pool.
     */
    public static void myinfo(SubscriberRes subscriberRes, Map<String, Object> param) {
        addSubscription(PhpNet.getApiService().myinfo(param)
                .subscribeOn(ioScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(subscriberRes));
    }

}
