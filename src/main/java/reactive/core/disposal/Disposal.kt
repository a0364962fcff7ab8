package reactive.core.disposal

/** The fragments' names for RxJava's CompositeDisposable and Disposable. */
typealias DisposableGroup = io.reactivex.disposables.CompositeDisposable
typealias DisposableHandle = io.reactivex.disposables.Disposable
