/*
 * Holds one integer kind and switches on it to serve as several unrelated interfaces. These are a
 * calendar item style read from a style resource, a ViewModel factory, a value supplier, a flag
 * reader and a runner for queued suspend cleanups. The style constructor and fromStyleResource fix
 * the kind to 24 and fill the style fields. The other members return a result chosen by the kind
 * or do nothing. No state is shared between the members, apart from the style fields.
 */
package app.tasks2

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Rect
import androidx.fragment.app.FragmentManagerViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import cache.DigestKeyUpdater
import checks.Checks
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.P3_2
import com.google.android.gms.internal.measurement.R2_2
import com.google.android.gms.internal.measurement.T2_2
import com.google.android.gms.internal.measurement.U3
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.gms.internal.measurement.b4
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.s3_2
import events.EventSink
import migrations.MigrationBlock
import migrations.UpdateApi
import providers.InstanceSource
import res.ColorResources
import res.Styleables
import shapes.FixedCornerSize
import shapes.ShapeAppearance
import java.security.MessageDigest
import kotlin.reflect.KClass

class CalendarItemStyle(val styleKind: Int) : ValueSupplier, InstanceSource, DigestKeyUpdater, ViewModelProvider.Factory, o0.b_2, EventSink {

    // The style read from a style resource; the other kinds leave these unset.
    var color1ColorStateList: ColorStateList? = null
    var color2ColorStateList: ColorStateList? = null
    var textColor1ColorStateList: ColorStateList? = null
    /**
     * Pixel size read with getDimensionPixelSize, so a non-zero fraction rounds up to at least one
     * pixel; 0 when unset.
     */
    var strokeWidth: Int = 0
    var shapeAppearanceModel: ShapeAppearance? = null
    /**
     * Each side has passed Checks.checkDimension in the style constructor before being stored.
     */
    var padding: Rect? = null

    /**
     * Fixes styleKind to 24, so getValue falls to its else branch and get returns a fresh
     * ProvidedInstance(0). Each padding side is checked before any field is assigned, so a failing
     * check leaves every style field unset.
     */
    constructor(
        color1ColorStateList: ColorStateList?,
        color2ColorStateList: ColorStateList?,
        textColor1ColorStateList: ColorStateList?,
        strokeWidth: Int,
        shapeAppearanceModel: ShapeAppearance,
        padding: Rect
    ) : this(24) {
        Checks.checkDimension(padding.left)
        Checks.checkDimension(padding.top)
        Checks.checkDimension(padding.right)
        Checks.checkDimension(padding.bottom)
        this.color1ColorStateList = color1ColorStateList
        this.color2ColorStateList = color2ColorStateList
        this.textColor1ColorStateList = textColor1ColorStateList
        this.strokeWidth = strokeWidth
        this.shapeAppearanceModel = shapeAppearanceModel
        this.padding = padding
    }

    /**
     * joins starts empty and is handed to the MigrationBlock. Whatever entries it holds once
     * updateData returns are then run in list order.
     */
    suspend fun runAllSuspending(collection: List<Any?>, api: UpdateApi) {
        val joins = ArrayList<suspend () -> Unit>()
        val wrappedBlock = MigrationBlock(collection, joins, null)
        api.updateData(wrappedBlock)

        // Every cleanup runs; the first failure is thrown with later ones attached as suppressed.
        var exception: Throwable? = null
        for (join in joins) {
            try {
                join()
            } catch (e: Throwable) {
                if (exception == null) {
                    exception = e
                } else {
                    // For example, if the first and third joins throw, the first exception is
                    // rethrown, carrying the third as suppressed.
                    exception.addSuppressed(e)
                }
            }
        }

        if (exception != null) {
            throw exception
        }
    }

    companion object {
        /**
         * Rejects a resId of 0 before touching the context, so no TypedArray is obtained for it.
         */
        fun fromStyleResource(context: Context, resId: Int): CalendarItemStyle {
            Checks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", resId != 0)
            val obtainStyledAttributes: TypedArray =
                context.obtainStyledAttributes(resId, Styleables.calendarItem)
            // Styleable indices are not in side order: left is 0, top is 2, right is 1 and bottom
            // is 3. A missing attribute yields 0.
            val left = obtainStyledAttributes.getDimensionPixelOffset(0, 0)
            val top = obtainStyledAttributes.getDimensionPixelOffset(2, 0)
            val right = obtainStyledAttributes.getDimensionPixelOffset(1, 0)
            val bottom = obtainStyledAttributes.getDimensionPixelOffset(3, 0)
            val rect = Rect(left, top, right, bottom)
            // The colors come from indices 4, 9 and 7, and text color is 7.
            val color1ColorStateList = ColorResources.getColorStateList(context, obtainStyledAttributes, 4)
            val color2ColorStateList = ColorResources.getColorStateList(context, obtainStyledAttributes, 9)
            val textColor1ColorStateList = ColorResources.getColorStateList(context, obtainStyledAttributes, 7)
            val strokeWidth = obtainStyledAttributes.getDimensionPixelSize(8, 0)
            // Two resource ids at indices 5 and 6, each 0 when absent, go to the builder along
            // with FixedCornerSize(0).
            val shapeAppearanceModel = ShapeAppearance.builder(
                context,
                obtainStyledAttributes.getResourceId(5, 0),
                obtainStyledAttributes.getResourceId(6, 0),
                FixedCornerSize(0)
            ).build()
            // Every value has already been read out, so recycling here comes before the return and
            // nothing reads the array afterwards.
            obtainStyledAttributes.recycle()
            // Going through the secondary constructor makes the padding checks run on the parsed
            // Rect.
            return CalendarItemStyle(
                color1ColorStateList,
                color2ColorStateList,
                textColor1ColorStateList,
                strokeWidth,
                shapeAppearanceModel,
                rect
            )
        }

        /**
         * Both start null, and nothing in this class assigns them.
         */
        var sharedInstance: CalendarItemStyle? = null
        var sharedInstanceAlt: CalendarItemStyle? = null

    }

    /**
     * Kind 17 returns the shared ProvidedDefaults.VALUE. Every other kind gets a new
     * ProvidedInstance(0) on each call.
     */
    override fun get(): Any? {
        return when (styleKind) {
            17 -> ProvidedDefaults.VALUE
            else -> ProvidedInstance(0)
        }
    }

    /**
     * setLongValue, getName, updateDigest and onReset keep no state: values are dropped, the name
     * is null and the digest is left unchanged.
     */
    override fun setLongValue(key: String, value: Long) {}

    override fun getName(): String? {
        return null
    }

    override fun updateDigest(bytes: ByteArray, value: Any?, digest: MessageDigest) {}
    override fun onReset() {}

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return when (styleKind) {
            21 -> createViewModel(modelClass)
            else -> createViewModel(modelClass)
        } as T
    }

    /**
     * Kind 21 uses the Factory interface's own KClass handling, and every other kind unwraps to
     * the Java Class overload.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return when (styleKind) {
            21 -> super<ViewModelProvider.Factory>.create(modelClass, extras)
            else -> create(modelClass.java, extras)
        }
    }

    fun createViewModel(modelClass: Class<*>): ViewModel {
        return when (styleKind) {
            21 -> FragmentManagerViewModel(true)
            else -> {
                // getDeclaredConstructor finds a declared no-argument constructor of any
                // visibility, so a non-public one surfaces as IllegalAccessException from
                // newInstance. An exception thrown inside the constructor arrives as
                // InvocationTargetException, which these catches do not wrap.
                val instance = try {
                    modelClass.getDeclaredConstructor().newInstance()
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                } catch (e: InstantiationException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                }
                // A class that is not a ViewModel fails here with ClassCastException.
                instance as ViewModel
            }
        }
    }

    // Each branch checks the flag holder instance, then reads one measurement flag.
    override fun getValue(): Any? = when (styleKind) {
        0 -> {
            q3_2.t.get() as s3_2
            s3_2.a.a() as Boolean
        }
        1 -> {
            R2_2.t.get() as T2_2
            T2_2.e.a() as String?
        }
        2 -> {
            N3_2.t.get() as P3_2
            P3_2.c.a() as Boolean
        }
        3 -> {
            k3_2.t.get() as m3_2
            m3_2.b.a() as Boolean
        }
        4 -> {
            Z3_2.t.get() as b4
            b4.a.a() as Boolean
        }
        5 -> {
            R2_2.t.get() as T2_2
            (T2_2.K.a() as Long).toInt()
        }
        6 -> {
            R2_2.t.get() as T2_2
            T2_2.y.a() as String?
        }
        7 -> {
            U3.t.get() as W3_2
            W3_2.d.a() as Boolean
        }
        8 -> {
            R2_2.t.get() as T2_2
            (T2_2.O.a() as Long).toInt()
        }
        9 -> {
            R2_2.t.get() as T2_2
            (T2_2.S.a() as Long).toInt()
        }
        10 -> {
            U3.t.get() as W3_2
            W3_2.c.a() as Boolean
        }
        11 -> {
            R2_2.t.get() as T2_2
            (T2_2.M.a() as Long).toInt()
        }
        12 -> {
            j3_2.t.get() as l3_2
            l3_2.b.a() as Boolean
        }
        13 -> {
            R2_2.t.get() as T2_2
            (T2_2.J.a() as Long).toInt()
        }
        else -> {
            B3_2.t.get() as D3_2
            D3_2.c.a() as Boolean
        }
    }

}
