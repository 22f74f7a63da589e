/*
 * Full-screen, top-anchored dialog that collects filter choices into one FilterState and hands it
 * to the onConfirm callback on submit. A single onClick handler serves every button, and while the
 * language or date sheet is open, any other tap only closes that sheet. The sheets are built
 * lazily on first open and slide in and out by animating translationY over 250 dp. On confirm they
 * write into both state and the matching label. The date wheels keep one Calendar in step through
 * their selection listeners, so the date confirm reads the calendar rather than the wheels.
 */
package app.rensafen

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.core.content.ContextCompat
import app.util.DateFormatHelper
import app.util.DensityUtil
import app.util.LoadingDialog
import app.util.ToastUtil
import app.adapter.WheelViewAdapter
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.databinding.DialogLibFilterBinding
import com.bravedor.catcorpus.model.LangModel
import com.bravedor.catcorpus.model.ScopeModel
import com.bravedor.catcorpus.wigiet.wheel.WheelView
import java.util.Calendar

/**
 * Filter dialog for the library list (source/target language, scope and date range),
 * with its own wheel pickers.
 */
class FilterDialog(
    val activity: Activity,
    private var scopes: List<ScopeModel.Bean>?
) : View.OnClickListener {

    private val binding = DialogLibFilterBinding.inflate(LayoutInflater.from(activity))

    /**
     * The dialog wraps the binding root, is sized to the full screen and is placed at the top.
     */
    private val dialog: Dialog = LoadingDialog.create(activity = activity, dialogConfig = {
        contentView = binding.root
        width = DensityUtil.getScreenWidth(activity)
        height = DensityUtil.getScreenHeight(activity)
        gravity = Gravity.TOP
        windowAnimations = R.style.SheetDialogTheme
    })

    /**
     * One instance is reused and passed to onConfirm on every submit, so the callback always
     * receives the same object; reset clears it in place.
     */
    private val state = FilterState()

    private var langList: List<LangModel.Bean>? = null
    private var onConfirm: ((FilterState) -> Unit)? = null

    /**
     * Each flag is true between the open and the hide of its sheet; onClick uses them to close an
     * open sheet before acting on any other tap.
     */
    private var langVisible = false
    private var dateVisible = false
    private var langInitialized = false
    private var dateInitialized = false
    private var sourceMode = true                 // true = picking source, false = picking target
    private var pickingStart = true               // true=picking start date, false=picking end date
    /**
     * The language wheel's adapter holds this same list, so in-place changes here show on the
     * wheel.
     */
    private val langNames = mutableListOf<String>()
    private val years = mutableListOf<String>()
    private val months = mutableListOf<String>()
    private val days = mutableListOf<String>()
    /**
     * Holds the date selected on the wheels. It starts at the current time and is moved by
     * initDatePicker and updateDays.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * The grid's selection is read only in submit.
     */
    private val scopeAdapter = ScopeAdapter(R.layout.lib_item_filter_scope)

    init {
        binding.filterLayout.setOnClickListener(this)
        binding.sourceLang.setOnClickListener(this)
        binding.targetLang.setOnClickListener(this)
        binding.startDate.setOnClickListener(this)
        binding.endDate.setOnClickListener(this)
        binding.reset.setOnClickListener(this)
        binding.confirm.setOnClickListener(this)
        binding.emptyArea.setOnClickListener(this)

        // Four scope cells per row; scopes may still be null here.
        binding.scopeList.layoutManager = GridLayoutManager(activity, 4)
        scopeAdapter.setItems(scopes)
        binding.scopeList.adapter = scopeAdapter
    }

    override fun onClick(v: View?) {
        if (v == null) return;

        // Inner-sheet ids are matched first so they keep working while a sheet is open; every
        // other id goes to the branch that first closes an open sheet.
        when (v.id) {
            R.id.pick_date -> {} // 阻止事件穿透
            R.id.pick_lang -> {} // 阻止事件穿透
            R.id.lang_cancel -> hideLangPicker()
            R.id.lang_confirm -> confirmLang()
            R.id.date_cancel -> hideDatePicker()
            R.id.date_confirm -> pickToday()
            else -> {
                // With a sheet open, the tap only closes it and the tapped control does nothing.
                // For example, tapping confirm while the date wheels show only hides them.
                if (langVisible) {
                    hideLangPicker()
                    return
                }
                if (dateVisible) {
                    hideDatePicker()
                    return
                }

                when (v.id) {
                    R.id.source_lang -> openLangPicker(true)
                    R.id.target_lang -> openLangPicker(false)
                    R.id.start_date -> openDatePicker(true)
                    R.id.end_date -> openDatePicker(false)
                    R.id.reset -> reset()
                    R.id.confirm -> submit()
                    R.id.empty_area -> dismissDialog()
                }
            }
        }
    }

    /** Show this dialog. */
    fun showDialog() {
        dialog.show()
    }

    fun dismissDialog() {
        dialog.dismiss()
    }

    /** Provide the language list. Each item must have getSourceLangName(). */
    fun setLangList(list: List<LangModel.Bean>) {
        langList = list
        // Names replace any earlier ones, in list order. The wheel adapter shares langNames, so a
        // wheel index is an index into langNames.
        langNames.clear()
        list.forEach { langNames.add(it.sourceLangName) }
    }

    /** Update scopes data shown in grid. */
    fun setScopes(scopes: List<ScopeModel.Bean>) {
        // Replaces both the dialog's list and the grid's items.
        this.scopes = scopes
        scopeAdapter.setItems(scopes)
    }

    /** Register confirm callback with the final FilterState. */
    fun setOnConfirm(block: (FilterState) -> Unit) = apply { onConfirm = block }

    // ---------------- Lang picker ----------------

    fun openLangPicker(source: Boolean) {
        // The wheel is initialised once; later opens only change the mode, the title and the
        // slide-in.
        initLangPicker()

        langVisible = true
        // Decides which field confirmLang writes.
        sourceMode = source

        // The sheet is made visible and slides up from 250 dp below. Hiding only slides it back
        // down and leaves it visible.
        binding.pickLang.visibility = View.VISIBLE
        val power = DensityUtil.dp2px(250f, activity).toFloat()

        binding.langTitle.text = if (source) "源语言" else "目标语言"
        ObjectAnimator.ofFloat(binding.pickLang, "translationY", power, 0f).start()

    }

    fun hideLangPicker() {
        langVisible = false

        val power = DensityUtil.dp2px(250f, activity).toFloat()
        ObjectAnimator.ofFloat(binding.pickLang, "translationY", 0f, power).start()
    }

    /**
     * Hiding comes first, so an empty list still closes the sheet. The wheel index picks the name
     * from langNames; e.g. index 2 of [en, zh, ja] gives ja.
     */
    fun confirmLang() {
        hideLangPicker()
        if (langNames.isEmpty()) return

        val selectedLang = langNames[binding.langWheel.currentItem]
        if (sourceMode) {
            state.sourceLang = selectedLang
            binding.sourceLang.text = selectedLang

        } else {
            state.targetLang = selectedLang
            binding.targetLang.text = selectedLang
        }
    }

    fun initLangPicker() {
        if (langInitialized) return
        langInitialized = true

        styleWheel(binding.langWheel)
        binding.langWheel.adapter = WheelAdapter(langNames)

        // The sheet itself listens, so taps inside it hit the pick_lang branch and do not fall
        // through to close the picker.
        binding.pickLang.setOnClickListener(this)
        binding.langCancel.setOnClickListener(this)
        binding.langConfirm.setOnClickListener(this)
    }

    // ---------------- Date picker ----------------

    fun openDatePicker(start: Boolean) {
        initDatePicker()

        pickingStart = start
        dateVisible = true

        binding.pickDate.visibility = View.VISIBLE
        val power = DensityUtil.dp2px(250f, activity).toFloat()

        ObjectAnimator.ofFloat(binding.pickDate, "translationY", power, 0f).start()
    }

    fun hideDatePicker() {
        dateVisible = false

        val power = DensityUtil.dp2px(250f, activity).toFloat()
        ObjectAnimator.ofFloat(binding.pickDate, "translationY", 0f, power).start()
    }

    /**
     * Hides the sheet, then formats the shared calendar as yyyy-MM-dd with month and day
     * zero-padded; Calendar.MONTH is zero-based, hence the +1. For example, month 3 becomes 03 and
     * day 12 stays 12.
     */
    fun pickToday() {
        hideDatePicker()

        // 读取日历选中值
        val iYear = calendar.get(Calendar.YEAR)
        val iMonth = calendar.get(Calendar.MONTH) + 1
        val iDay = calendar.get(Calendar.DAY_OF_MONTH)
        val data = "$iYear-${if (iMonth < 10) "0$iMonth" else iMonth}-${if (iDay < 10) "0$iDay" else iDay}"

        // pickingStart, set by openDatePicker, chooses which label and field receive the date.
        if (pickingStart) {
            binding.startDate.text = data
            state.startDate = data
        } else {
            binding.endDate.text = data
            state.endDate = data
        }
    }

    /**
     * Runs once: it clamps the calendar into the wheels' range, fills the year, month and day
     * lists and selects the calendar's date on the wheels.
     */
    fun initDatePicker() {
        if (dateInitialized) return
        dateInitialized = true

        styleWheel(binding.yearWheel)
        styleWheel(binding.monthWheel)
        styleWheel(binding.dayWheel)

        // year range: 2000~2030
        val minYear = 2000

        // out of range: reset to 2000
        var iYear = calendar.get(Calendar.YEAR)
        // A year outside 2000..2030 becomes 2000 so the year wheel has a matching entry; month and
        // day are kept.
        if (iYear < 2000 || iYear >= 2031) {
            iYear = 2000
            calendar.set(Calendar.YEAR, iYear)
        }
        val iMonth = calendar.get(Calendar.MONTH)
        var iDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Day 1 is set before getActualMaximum so the month's length is read for this month. A day
        // past the end is then clamped, e.g. 31 in a 30-day month becomes 30.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val minDate = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        val maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        if (iDay > maxDate) iDay = maxDate
        calendar.set(Calendar.DAY_OF_MONTH, iDay)

        // Lists hold unpadded numbers and the wheels index them, so indexOf on the same text
        // selects the calendar's date.
        for (i in minYear until 2031) years.add("$i")
        for (i in 1..12) months.add("$i")
        for (i in minDate..maxDate) days.add("$i")

        binding.yearWheel.adapter = WheelAdapter(years, suffix = "年")
        binding.monthWheel.adapter = WheelAdapter(months, suffix = "月")
        binding.dayWheel.adapter = WheelAdapter(days, suffix = "日")

        // iMonth is zero-based, so the month wheel looks up iMonth + 1.
        binding.yearWheel.currentItem = years.indexOf("$iYear")
        binding.monthWheel.currentItem = months.indexOf("${iMonth + 1}")
        binding.dayWheel.currentItem = days.indexOf("$iDay")

        // year/month change triggers day recalculation
        binding.yearWheel.setOnItemSelectedListener {
            updateDays(fillItems = true)
        }
        binding.monthWheel.setOnItemSelectedListener {
            updateDays(fillItems = true)
        }
        binding.dayWheel.setOnItemSelectedListener {
            updateDays(fillItems = false)
        }

        // As with the language sheet, this keeps taps inside the date sheet from closing it.
        binding.pickDate.setOnClickListener(this)
        binding.dateCancel.setOnClickListener(this)
        binding.dateConfirm.setOnClickListener(this)
    }

    fun styleWheel(view: WheelView) {
        view.setCyclic(false);
        view.setDividerType(WheelView.DividerType.FILL);
        view.setDividerColor(ContextCompat.getColor(activity, R.color.divider_default));
        view.setTextSize(13f);
        view.setTextColorCenter(ContextCompat.getColor(activity, R.color.text_primary));
    }

    /**
     * Reads all three wheels, then stores year and month in the calendar, shifting the month back
     * to zero-based.
     */
    fun updateDays(fillItems: Boolean) {
        val iYear = years[binding.yearWheel.currentItem].toInt()
        val iMonth = months[binding.monthWheel.currentItem].toInt()
        var iDay = days[binding.dayWheel.currentItem].toInt()

        calendar.set(Calendar.YEAR, iYear)
        calendar.set(Calendar.MONTH, iMonth - 1)

        // The day list is still valid for this month, so only the calendar's day changes.
        if (!fillItems) {
            calendar.set(Calendar.DAY_OF_MONTH, iDay);
            return
        }

        // Day 1 is set before reading the month's length, and the day list is rebuilt in place for
        // the adapter that shares it. If 31 was selected and the month has 30 days, the list
        // becomes 1..30 and the day becomes 30 at index 29.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val minDate = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        val maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // reset days
        days.clear()
        for (i in minDate..maxDate) days.add("$i")

        if (iDay > maxDate) iDay = maxDate

        calendar.set(Calendar.DAY_OF_MONTH, iDay)
        val index = days.indexOf("$iDay")
        binding.dayWheel.currentItem = index
        // The list changed in place, so the wheel is asked to redraw.
        binding.dayWheel.postInvalidate()
    }

    /**
     * Shows a shared string list with a fixed suffix, e.g. "5" with suffix 月 displays 5月. It keeps
     * the list reference, so in-place changes show through.
     */
    class WheelAdapter(
        private val items: List<String>,
        private val suffix: String = ""
    ) : WheelViewAdapter<String> {
        override fun getItemsCount(): Int = items.size
        override fun getItem(index: Int): String = items[index] + suffix
    }


    // ---------------- Actions ----------------

    fun reset() {
        // Clears every filter value, every label and the scope selection, but leaves the wheel
        // positions and the calendar as they were.
        state.sourceLang = null
        state.targetLang = null
        state.scopeKey = null
        state.startDate = null
        state.endDate = null

        binding.sourceLang.text = null
        binding.targetLang.text = null
        binding.startDate.text = null
        binding.endDate.text = null

        scopeAdapter.clearSelection()
    }

    fun submit() {
        // check input
        val start = state.startDate.isNullOrEmpty()
        // Dates are compared only when both are set, parsed as yyyy-MM-dd. A start after the end
        // shows a toast and keeps the dialog open; equal dates pass.
        val end = state.endDate.isNullOrEmpty()
        if (!start && !end) {
            val simpleDateFormat = DateFormatHelper.getDateFormat("yyyy-MM-dd")
            val startTime = simpleDateFormat.parse(state.startDate!!)
            val endTime = simpleDateFormat.parse(state.endDate!!)
            if (startTime!!.after(endTime)) {
                ToastUtil.showStyledToast("开始日期不能大于结束日期")
                return
            }

        }

        dismissDialog()

        // The scope is taken from the adapter only here, so grid taps do not touch state until
        // submit.
        val selectedScope = scopeAdapter.getSelectedBean()
        state.scopeKey = selectedScope?.dataKey

        // The callback, if set, gets the shared state object.
        onConfirm?.invoke(state)
    }

}
