/*
 * A card-shaped selectable button with a text label, an icon and a check box, driven through the
 * RadioCheckable contract. Construction reads optional XML attributes, inflates
 * custom_radio_image_button, binds its four child views and installs its own touch handler. A
 * press down marks the button checked. That syncs the check box, notifies every registered check
 * listener and swaps the card colour. Lifting the finger then reports a click to the stored click
 * listener, and both toggle and the touch handler change state through setChecked.
 */
package ru.drasania.simplegate.ui.radiogroup

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat

import ru.drasania.simplegate.R

// класс имплементирует радиобаттон внашем понимании
class RadioImageButton : CardView, RadioCheckable {


    constructor(context: Context) : super(context) {
        initRadioImageButton()
    }

    /**
     * Each constructor that takes attributes reads them before building the views, because
     * bindView uses the parsed text, textSize and iconPosition.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        parseAttributes(attrs)
        initRadioImageButton()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0){
        parseAttributes(attrs)
        initRadioImageButton()
    }

    /**
     * Icon choices matched against iconPosition in bindView; AUTO, the default, is 0, so a missing
     * attribute selects the car icon.
     */
    val CARGO=1
    val TAXI=2
    var AUTO=0
        private set

    /**
     * True while selected. Writing it directly skips the check box, listeners and colour change
     * that setChecked performs.
     */
    var mChecked = false

    var text = ""
    private var textSize = 14f

    private var textColor = R.color.colorDark
    private var pressedTextColor = R.color.black

    private var btnBackgroundColor = R.color.colorDark
    private var pressedBtnBackgroundColor = R.color.black



    private var iconPosition = AUTO

    private lateinit var lay: RelativeLayout
    private lateinit var textView: TextView
    private lateinit var imageView: ImageView
    private lateinit var checkBox: CheckBox

    var mOnClickListener: OnClickListener? = null
    var mOnTouchListener: OnTouchListener? = null

    /**
     * Values absent from the XML keep their current defaults, because each getter receives the
     * field's own value as its fallback.
     */
    private fun parseAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.RadioImageButton, 0, 0)
        try {
            text = typedArray.getString(R.styleable.RadioImageButton_text) ?: ""

            // getDimension returns pixels, so the fallback is the default scaled to pixels and the
            // result is scaled back to sp. At scaledDensity 3, an unset size gives 42 px and then
            // 14 sp again, and an attribute of 16sp gives 48 px and then 16.
            textSize = typedArray.getDimension(R.styleable.RadioImageButton_textSize, this.textSize * resources.displayMetrics.scaledDensity) / resources.displayMetrics.scaledDensity

            iconPosition =
                typedArray.getInteger(R.styleable.RadioImageButton_iconPosition, this.iconPosition)
        } finally {
            // The TypedArray is released in finally, so it is returned even when reading an
            // attribute throws.
            typedArray.recycle()
        }
    }

    private fun initRadioImageButton() {
        // Clearing the children first means a repeated call replaces the layout rather than
        // stacking a second copy inside the card.
        removeAllViews()

        inflateView()
        bindView()
        setCustomTouchListener()


    }

    private fun inflateView() {
        LayoutInflater.from(context).inflate(R.layout.custom_radio_image_button, this, true)

        // The casts throw if the layout lacks any of these ids or if they have other view types.
        lay = findViewById<View>(R.id.lay) as RelativeLayout
        textView = findViewById<View>(R.id.textView) as TextView
        imageView = findViewById<View>(R.id.imageView) as ImageView
        checkBox = findViewById<View>(R.id.checkbox) as CheckBox

        lay.requestLayout()

    }

    private fun bindView() {
        textView.text = text

        // Corner radius and shadow are converted from dp, so they scale with screen density.
        radius=dpToPx(6).toFloat()
        cardElevation=dpToPx(1).toFloat()

        setCardBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.colorDark,
                null
            )
        )

        setContentPadding(
            dpToPx(2),
            dpToPx(2),
            dpToPx(2),
            dpToPx(2)
        )

        // The one-argument setTextSize treats the value as sp, which matches how parseAttributes
        // stored it.
        textView.setTextSize(textSize)
        lay.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.colorDark,
                null
            )
        )

        // Each branch picks a drawable and adds parent-alignment rules to the image's existing
        // RelativeLayout params. An iconPosition other than 0, 1 or 2 leaves the layout's own
        // image and params unchanged.
        if (iconPosition == AUTO) {

            imageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_light_car,
                    null
                )
            )

            val params =
                imageView.layoutParams as RelativeLayout.LayoutParams

            // Aligning the image to both the top and bottom of its parent stretches it over the
            // layout's height.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 41)

            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 43)

        }
        else if (iconPosition == CARGO) {
            imageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_cargo,
                    null
                )
            )
            val params =
                imageView.layoutParams as RelativeLayout.LayoutParams

            // Unlike the AUTO case, the cargo and taxi icons are also centred horizontally.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 34)

            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 41)

        }
        else if (iconPosition == TAXI) {
            imageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_taxi_driver_flatline_1,
                    null
                )
            )
            val params =
                imageView.layoutParams as RelativeLayout.LayoutParams

            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 39)

            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 42)
        }
    }

    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.densityDpi
        // The scale factor keeps its fraction and the result is rounded: 480 dpi gives 3, so 6 dp
        // becomes 18 px, while 240 dpi gives 1.5.
        return Math.round(dp * density.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    /**
     * The listener is only stored, not handed to the view, because the custom touch listener
     * consumes every event. onTouchUp is where it gets called.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        this.mOnClickListener=l
    }

    private fun setCustomTouchListener(){
        // Installed through the View method, so a later setOnTouchListener call would replace it.
        // Extra touch handling belongs in mOnTouchListener instead.
        super.setOnTouchListener(TouchListener())
    }

    private fun onTouchDown(motionEvent: MotionEvent){
        // Assigning the isChecked property runs setChecked, so pressing an already checked button
        // changes nothing.
        isChecked = true
    }

    private fun onTouchUp(motionEvent: MotionEvent){

        // Called with this button as the clicked view, once per finger lift, whether or not the
        // lift happened inside the card.
        if(mOnClickListener != null)
            mOnClickListener?.onClick(this)
    }

    fun setCheckedState() {
        animateToSelected()

    }

    fun setNormalState() {
        animateToNormal()
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun setChecked(checked: Boolean) {

        // Setting the same state again is a no-op, so listeners hear only real changes.
        if (mChecked != checked) {
            checkBox.isChecked = checked
            mChecked = checked

            // Listeners run in the order they were added and before the colour update, and they
            // see the new mChecked value.
            if (mOnCheckedChangeListeners.isNotEmpty()) {
                for (i in mOnCheckedChangeListeners.indices) {
                    mOnCheckedChangeListeners[i].onCheckedChanged(this, mChecked)
                }

            }
            if (mChecked)
                setCheckedState()
            else setNormalState()

        }
    }


    override fun toggle() {
        // Goes through setChecked, so listeners fire as they do for any other change.
        isChecked = !mChecked
    }

    private val mOnCheckedChangeListeners = ArrayList<RadioCheckable.OnCheckedChangeListener>()


    /**
     * Null is ignored. Adding the same listener twice makes it fire twice per change.
     */
    override fun addOnCheckChangeListener(onCheckedChangeListener: RadioCheckable.OnCheckedChangeListener?) {
        if (onCheckedChangeListener != null) {
            mOnCheckedChangeListeners.add(onCheckedChangeListener)
        }
    }

    override fun removeOnCheckChangeListener(onCheckedChangeListener: RadioCheckable.OnCheckedChangeListener?) {
        // ArrayList.remove drops only the first matching entry. A null or unknown listener leaves
        // the list as it is.
        mOnCheckedChangeListeners.remove(onCheckedChangeListener)
    }




    /**
     * The colour changes at once. Black marks the selected state, and colorDark, the same colour
     * bindView uses, marks the normal one.
     */
    private fun animateToSelected() {
        setCardBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.black,
                null
            )
        )


    }

    private fun animateToNormal() {
        setCardBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.colorDark,
                null
            )
        )
    }




    /**
     * ACTION_DOWN checks the button and ACTION_UP reports a click. Other actions, such as moves
     * and cancels, are only forwarded.
     */
    private inner class TouchListener: OnTouchListener{
        override fun onTouch(v: View, event: MotionEvent): Boolean {

            when(event.action){
                MotionEvent.ACTION_DOWN ->{
                    onTouchDown(event)
                }
                MotionEvent.ACTION_UP ->{
                    onTouchUp(event)
                }
            }

            // The extra listener sees every event after the built-in handling, and its return
            // value is ignored.
            if(mOnTouchListener != null){
                mOnTouchListener?.onTouch(v, event)
            }
            // Returning true consumes the whole gesture, so later events keep arriving here and
            // the view's default click handling never runs.
            return true
        }

    }


}
