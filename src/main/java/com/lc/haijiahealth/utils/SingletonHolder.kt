/*
 * Lazily creates one T from the argument of the first call that succeeds, using double-checked
 * locking on the holder. Later arguments are ignored. If creator throws, instance stays null and
 * the next call tries again.
 */
package com.lc.haijiahealth.utils

open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    // 因为第一次检测的时候 （无锁，代码前半部分） 检测的是所有线程都可见的 instance，
    // 如果此时不用 volatile 修饰对象则其他线程无法获取到最新的对象，就会发生线程安全问题，尽管线程退出锁后。
    private var instance: T? = null

    // 双重检查加锁，创建完成后释放 creator
    fun getInstance(arg: A): T {
        if (instance != null) return instance!!

        return synchronized(this) {
            if (instance == null) {
                val created = creator!!(arg)
                instance = created
                // Dropping creator lets the lambda be collected. Because instance is set first, no
                // later call reaches creator!!.
                creator = null
                created
            } else {
                instance!!
            }
        }
    }

    /**
     * Uses the same locking as getInstance, but keeps creator referenced.
     */
    fun getInstance2(arg: A): T {
        if (instance == null) {
            synchronized(this) {
                if (instance == null) {
                    instance = creator!!(arg)
                }
            }
        }
        return instance!!
    }
}
