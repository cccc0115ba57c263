/*
 * A settings screen that lets the user change the prayer display's font size, font colour,
 * background colour, font type and Hijri day offset, and opens the notifications screen. Each
 * choice is written to a shared global (gFontSize, gFontColor, gBgColor, gFontType, gHijDayOffset)
 * and saved with saveInt or saveStrings so it survives restarts. The font size is saved as soon as
 * the slider is released, and a colour as soon as its swatch is tapped. The font type and Hijri
 * offset dialogs reload the saved value on opening, change the global live, then save it on finish
 * or restore it on cancel. The colour dialog needs colorType set first, which the two colour
 * buttons do before opening it.
 */
package iq.alkafeel.basrahprayers.sections

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import iq.alkafeel.basrahprayers.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Views are held in nullable fields because they are looked up in onActivityCreated, and every use
 * goes through safe calls.
 */
class SettingsFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var setFontColorBtn: Button? = null
    private var setBgColorBtn: Button? = null
    private var fontSizeSlider:SeekBar? = null
    private var colorType = 0
    /**
     * Rebuilt on every showColorDialog call, so it only holds the swatches of the most recently
     * opened colour dialog.
     */
    var colorsArray: List<Button> = emptyList()
    private var notificationsBtn:Button? = null
    private var hijryDateBtn:Button? = null
    private var fontTypeBtn:Button? = null
    private var previewText:TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is built without newInstance, and then both params
        // stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }
    /**
     * Views are found through the activity rather than this fragment's view, so the settings
     * layout must already be attached to the activity's hierarchy when this runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        //--------------------------MENU--------------------------------------------------------------
        val menuBtnSet = requireActivity().findViewById<ImageButton>(R.id.menu_drawer_set_btn)
        menuBtnSet.setOnClickListener { drawerAnimation("in") }
        setFontColorBtn = requireActivity().findViewById(R.id.set_font_color_btn)
        setBgColorBtn = requireActivity().findViewById(R.id.set_bg_color_btn)
        fontSizeSlider = requireActivity().findViewById(R.id.seekBar)
        notificationsBtn = requireActivity().findViewById(R.id.notifications_btn)
        hijryDateBtn = requireActivity().findViewById(R.id.hijry_date_btn)
        previewText = requireActivity().findViewById(R.id.preview_txt)
        fontTypeBtn = requireActivity().findViewById(R.id.font_type_btn)
        //قراءة قيمة الخط الاخيرة
        fontSizeSlider?.progress = 1
        // The slider position is restored from the raw progress saved in onStopTrackingTouch, with
        // 1 as the default when nothing is saved yet.
        fontSizeSlider?.progress = loadInt(requireActivity(), "seekBarValue", 1)
        Globals.fragmentActivity = activity
        //تحديث حجم الخط في عينة الخط
        previewText?.setTextSize(gFontSize.toFloat())
        // حساسة تتبع شريط الإعدادات
        fontSizeSlider?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The size is computed and saved only when the user lets go of the slider, so a drag
            // writes once. onProgressChanged is empty, so the preview does not change mid-drag.
            override fun onStopTrackingTouch(p0: SeekBar?) {
                // حفظ قيمة التغيير
                val progress = p0!!.progress
                // The size grows linearly with slider position. For example, if gStandardFontSize
                // were 14 and gFontSizeShifter 2, progress 3 would give 14 + 2 * 3 = 20.
                gFontSize = gStandardFontSize + gFontSizeShifter * progress
                previewText?.setTextSize(gFontSize.toFloat())
                // Two values are stored: the computed size for the rest of the app, and the raw
                // progress below so the slider can be put back where it was.
                saveInt(requireActivity(), gFontSize, "gFontSize")
                //حفظ قيمة العلمة في الشريط
                saveInt(requireActivity(), progress, "seekBarValue")
            }

            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }
        })

        // اعداد زر نوع الخط
        fontTypeBtn?.setOnClickListener { showAlertFontType() }

        // اضهار رقم التحديث
        versionSetting()
        // لون الخط
        setFontColorBtn?.setBackgroundColor(Integer.parseInt(gFontColor))
        // لون البكراوند
        setBgColorBtn?.setBackgroundColor(Integer.parseInt(gBgColor))




        // تفعيل زر تحديد اللون
        setFontColorBtn?.setOnClickListener {
            colorType = 1
            // ستدعاء البوب اب لاختيار لون الخط
            showColorDialog()
        }
        // تفعيل زر تحديد لون الخلفية
        setBgColorBtn?.setOnClickListener {
            colorType = 0
            // استدعاء البوب اب لاختيار لون الخلفية
            showColorDialog()
        }

        // اعداد زر التاريخ الهجري
        hijryDateBtn?.setOnClickListener { showDialogHijryDate() }
        // اعداد زر التنبهات
        notificationsBtn?.setOnClickListener { //----------FRAGMENT CALL
            // Replaces whatever is in R.id.container with a new NotificationsFragment. Because the
            // transaction is added to the back stack, Back returns to this screen.
            val fm = requireActivity().supportFragmentManager
            val transaction = fm?.beginTransaction()
            transaction?.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
            transaction?.replace(R.id.container, NotificationsFragment.newInstance("", ""))
            transaction?.addToBackStack(null)
            transaction?.commit()
        }
    }

    // بوب اب وظيفته تحديد لون
    private fun showColorDialog() {
        // Each call inflates a fresh dialog and rewires its swatches. A swatch's colour is read
        // from its own background, so every swatch in alert_color must have a plain ColorDrawable
        // background or the cast fails.
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.alert_color, null)
        dialogBuilder.setView(dialogView)
        colorsArray = listOf(
            dialogView.findViewById(R.id.black_btn),
            dialogView.findViewById(R.id.dgray_btn),
            dialogView.findViewById(R.id.lgrey_btn),
            dialogView.findViewById(R.id.white_btn),
            dialogView.findViewById(R.id.dblue_btn),
            dialogView.findViewById(R.id.blue_btn),
            dialogView.findViewById(R.id.lblue_btn),
            dialogView.findViewById(R.id.llblue_btn),
            dialogView.findViewById(R.id.dred_btn),
            dialogView.findViewById(R.id.red_btn),
            dialogView.findViewById(R.id.lred_btn),
            dialogView.findViewById(R.id.llred_btn),
            dialogView.findViewById(R.id.dgreen_btn),
            dialogView.findViewById(R.id.green_btn),
            dialogView.findViewById(R.id.lgreen_btn),
            dialogView.findViewById(R.id.llgreen_btn)
        )
        val b = dialogBuilder.create()
        // The title bar has to be removed before show() is called, which is why this comes before
        // the listeners and b.show().
        b.requestWindowFeature(Window.FEATURE_NO_TITLE)
        for (i in colorsArray) {
            i.setOnClickListener { v ->
                val color = (v.background as ColorDrawable).color
                // colorType is set by whichever button opened this dialog: 1 means font colour and
                // 0 means background colour. It must be set before showColorDialog is called.
                if (colorType == 1) {
                    // The tapped colour is applied to the global, shown on the opening button and
                    // saved in one step, with no separate confirm.
                    gFontColor = color.toString()
                    setFontColorBtn?.setBackgroundColor(Integer.parseInt(gFontColor))
                    saveStrings(requireActivity(), gFontColor, "gFontColor")
                } else {
                    gBgColor = color.toString()
                    setBgColorBtn?.setBackgroundColor(Integer.parseInt(gBgColor))
                    saveStrings(requireActivity(), gBgColor, "gBgColor")
                }
                b.dismiss()
            }
        }
        b.show()
    }

    // بوب اب وظيفته اختيار تاريخ هجري
   private fun showDialogHijryDate() {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.alert_settings_layout, null)
        dialogBuilder.setView(dialogView)
        val b = dialogBuilder.create()
        b.requestWindowFeature(Window.FEATURE_NO_TITLE)

        //buttons
        val addZero = dialogView.findViewById<RadioButton>(R.id.add_0day_rb)
        val addOne = dialogView.findViewById<RadioButton>(R.id.add_1day_rb)
        val addTwo = dialogView.findViewById<RadioButton>(R.id.add_2day_rb)
        val removeOne = dialogView.findViewById<RadioButton>(R.id.remove_1day_rb)
        val removeTwo = dialogView.findViewById<RadioButton>(R.id.remove_2day_rb)
        val finishBtn = dialogView.findViewById<Button>(R.id.finish_btn)

        // این کد برای ظاهر کردن radioBtn ست شده کد
        gHijDayOffset = loadInt (requireActivity(), "gHijDayOffset", 0)
        when (gHijDayOffset) {
            -2 -> removeTwo.isChecked = true
            -1 -> removeOne.isChecked = true
            0 -> addZero.isChecked = true
            1 -> addOne.isChecked = true
            2 -> addTwo.isChecked = true
        }
        // These clicks change the global offset at once, but it is only saved when the finish
        // button is pressed. Cancelling the dialog puts the saved value back.
        addZero.setOnClickListener { gHijDayOffset = 0 }
        addOne.setOnClickListener { gHijDayOffset = 1 }
        addTwo.setOnClickListener { gHijDayOffset = 2 }
        removeOne.setOnClickListener { gHijDayOffset = -1 }
        removeTwo.setOnClickListener { gHijDayOffset = -2 }
        finishBtn.setOnClickListener {
            saveInt(requireActivity(), gHijDayOffset, "gHijDayOffset")
            // starting() on the main activity is called only after the new offset has been saved,
            // and only if gMainActivity is set.
            gMainActivity?.starting()
            b.dismiss()
        }
        // Dismissing through the finish button does not fire the cancel listener, so a confirmed
        // choice is not undone here.
        b.setOnCancelListener { gHijDayOffset = loadInt(requireActivity(), "gHijDayOffset", 0) }
        b.show()
    }

    // بوب اب لاختيار نوع الخط المطلوب
    private fun showAlertFontType() {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.alert_font_type_layout, null)
        dialogBuilder.setView(dialogView)
        val b = dialogBuilder.create()
        b.requestWindowFeature(Window.FEATURE_NO_TITLE)

        //buttons
        val font1 = dialogView.findViewById<RadioButton>(R.id.font1)
        val font2 = dialogView.findViewById<RadioButton>(R.id.font2)
        val font3 = dialogView.findViewById<RadioButton>(R.id.font3)
        val font4 = dialogView.findViewById<RadioButton>(R.id.font4)
        val font5 = dialogView.findViewById<RadioButton>(R.id.font5)
        val font6 = dialogView.findViewById<RadioButton>(R.id.font6)
        val font7 = dialogView.findViewById<RadioButton>(R.id.font7)
        val finishBtn = dialogView.findViewById<Button>(R.id.finish_btn)

        // قراءة نوع الخط الاخير
        gFontType = loadInt(requireActivity(), "gFontType", 0)

        // تحديد القيمة الاخيرة في RadioButton Group
        when (gFontType) {
            0 -> font1.isChecked = true
            1 -> font2.isChecked = true
            2 -> font3.isChecked = true
            3 -> font4.isChecked = true
            4 -> font5.isChecked = true
            5 -> font6.isChecked = true
            6 -> font7.isChecked = true
        }

        // في حال تم اختيار خط جديد
        font1.setOnClickListener {
            gFontType = 0
            // The font index is also the position in fontTypeArr, so the array needs at least
            // seven entries. Each entry is a font resource id.
            val typeface = ResourcesCompat.getFont(requireActivity(), fontTypeArr[gFontType])
            previewText?.typeface = typeface
        }
        font2.setOnClickListener {
            gFontType = 1
            val typeface = ResourcesCompat.getFont(requireActivity(), fontTypeArr[gFontType])
            previewText?.typeface = typeface
        }
        font3.setOnClickListener {
            gFontType = 2
            val typeface = ResourcesCompat.getFont(requireActivity(), fontTypeArr[gFontType])
            previewText?.typeface = typeface
        }
        font4.setOnClickListener {
            gFontType = 3
            val typeface = ResourcesCompat.getFont(requireActivity(), fontTypeArr[gFontType])
            previewText?.typeface = typeface
        }
        font5.setOnClickListener {
            gFontType = 4
            val typeface = ResourcesCompat.getFont(requireActivity(), fontTypeArr[gFontType])
            previewText?.typeface = typeface
        }
        font6.setOnClickListener {
            gFontType = 5
            val typeface = ResourcesCompat.getFont(requireActivity(), fontTypeArr[gFontType])
            previewText?.typeface = typeface
        }
        font7.setOnClickListener {
            gFontType = 6
            val typeface = ResourcesCompat.getFont(requireActivity(), fontTypeArr[gFontType])
            previewText?.typeface = typeface
        }

        // زر انهاء العملية
        finishBtn.setOnClickListener {
            // Saving happens before starting() so that whatever the main activity reloads sees the
            // new font type.
            saveInt(requireActivity(), gFontType, "gFontType")
            gMainActivity?.starting() // إعادة تحميل البيانات
            b.dismiss()
        }

        // في حال الغاء عملية اختيار الخط
        b.setOnCancelListener {
            // يجري تحديد الخط الأخير ويعرضه في المعاينة
            gFontType = loadInt(requireActivity(), "gFontType", 0)
            // On cancel the preview is also reset to the saved font, undoing any live previews
            // from taps in this session.
            val typeface = ResourcesCompat.getFont(requireActivity(), fontTypeArr[gFontType])
            previewText?.typeface = typeface
        }
        b.show()
    }
    // عرض رقم الإصدار في شريط الإعدادات
    private fun versionSetting() {
        var textView: TextView //version text
        try {
            textView = view!!.findViewById(R.id.version_txt)
            textView.text = "V 133.4"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * newInstance stores both strings in the fragment's arguments bundle, and onCreate reads them
     * back into param1 and param2.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment SettingsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            SettingsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
