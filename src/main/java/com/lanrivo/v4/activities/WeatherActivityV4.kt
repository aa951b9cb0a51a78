/*
 * Shows current, hourly and daily weather for a property whose time zone, code and location arrive
 * as intent extras, with a Fahrenheit/Celsius toggle at the toolbar's end. onCreate reads the
 * extras, then setupForecastLists sets up two horizontal lists, observes the view model's forecast
 * state and requests the forecast. A Success stores weatherInfo and builds both adapters, while an
 * Error shows a dialog whose OK closes the screen. The unit lives in the shared SessionCache flag:
 * the toggle flips it, and both the toggle and onResume rebind the current values and refresh both
 * lists. bindCurrentWeather reads weatherInfo, so it needs a Success to have run first.
 */
package com.lanrivo.v4.activities

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.LayoutRes
import app.res.strings.StringIds
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.restservice.ApiResponseHandler
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.utils.CaseUtils
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.widgets.SpacingItemDecoration
import com.lanrivo.v4.adapters.HourlyForecastAdapter
import com.lanrivo.v4.adapters.WeatherForecastAdapter
import com.lanrivo.v4.models.property.TemperatureType
import com.lanrivo.v4.models.property.WeatherDetails
import com.lanrivo.v4.models.property.getTemperatureWithSign
import com.lanrivo.v4.models.weather.WeatherInfoModelsDomain
import com.lanrivo.v4.utils.DateUtils
import com.lanrivo.v4.utils.getDrawableResourceId
import com.lanrivo.v4.viewmodels.UiState
import com.lanrivo.v4.viewmodels.WeatherViewModelV4
import com.lanrivo.v4.widgets.CustomTypefaceSpan
import com.lanrivo.v4.widgets.HytDialog

class WeatherActivityV4 : BaseActivityV42() {

    /**
     * Set only in the Success branch of the forecast observer; reading it earlier throws
     * UninitializedPropertyAccessException, which is why onResume checks isInitialized.
     */
    lateinit var weatherInfo: WeatherInfoModelsDomain

    /**
     * Both come from intent extras and are replaced with an empty string where they are used.
     */
    private var timeZone: String? = null
    private var spiritCode: String? = null

    /**
     * Built by whichever dialog method runs first and then reused by both, so repeated errors do
     * not stack dialogs.
     */
    private var errorDialog: HytDialog? = null

    /**
     * Lazy, so the base class's viewModelFactory is read on first use rather than during
     * construction.
     */
    private val factoryLazy = lazy { viewModelFactory }

    /**
     * ViewModelProvider keeps one WeatherViewModelV4 per activity scope, so the instance survives
     * configuration changes.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, factoryLazy.value).get(WeatherViewModelV4::class.java)
    }

    private val viewModel: WeatherViewModelV4
        get() = viewModelLazy.value

    /**
     * The message comes from ApiResponseHandler; OK dismisses the dialog and finishes the
     * activity.
     */
    private fun showErrorDialog(error: HyattError?) {
        val message = ApiResponseHandler.getErrorText(error)
        if (errorDialog == null) {
            errorDialog = HytDialog(this,
                    getString(StringIds.weather_not_available_title),
                    message,
                    getString(StringIds.dialog_ok),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }, null, null)
        }
        // Called on every show, so a reused dialog still carries the latest error's message, or an
        // empty string when the error is null.
        errorDialog?.configureError(true, if (error == null) "" else error.message)
        errorDialog?.show()
    }

    /**
     * Must run after the layout is set, since it looks up both lists by id.
     */
    private fun setupForecastLists() {
        findViewById<RecyclerView>(ViewIdResources.hourly_forcast).layoutManager =
                LinearLayoutManager(this).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
        findViewById<RecyclerView>(ViewIdResources.hourly_forcast).setHasFixedSize(true)
        findViewById<RecyclerView>(ViewIdResources.daily_weather).layoutManager =
                LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
        // Adds 8 dp of left spacing, converted to pixels, to each daily item.
        findViewById<RecyclerView>(ViewIdResources.daily_weather).addItemDecoration(
                SpacingItemDecoration(hashMapOf("left_decoration" to FormatUtils.dpToPx(this, 8))))
        // The observer is bound to this activity's lifecycle, so states are delivered only while
        // it is started.
        viewModel.forecast.observe(this, Observer { result ->
            when (result) {
                is UiState.Idle -> collapseToolbar()
                is UiState.Success -> {
                    refreshContent()
                    // Cast without a check; any other result type throws ClassCastException here.
                    weatherInfo = result.result as WeatherInfoModelsDomain
                    bindCurrentWeather()
                    // The hourly adapter gets the parsed time zone extra, or the parse of an empty
                    // string when the extra was missing.
                    findViewById<RecyclerView>(ViewIdResources.hourly_forcast).adapter =
                            HourlyForecastAdapter(weatherInfo.hourly,
                                    DateUtils.parseTimeZone(timeZone ?: ""))
                    findViewById<RecyclerView>(ViewIdResources.daily_weather).adapter =
                            WeatherForecastAdapter(weatherInfo.daily)
                }
                is UiState.Error -> {
                    refreshContent()
                    showErrorDialog(result.hyattError)
                }
            }
        })
        // Requested after the observer is registered, so the resulting state reaches it.
        viewModel.getForecast(spiritCode ?: "")
    }


    // The right-hand action of the original base toolbar: a text button at the toolbar's end.
    private val actionTextView: android.widget.TextView by lazy {
        // Created on first access, which is the updateUnitToggle call in onCreate; it sits at the
        // toolbar's end with 24 px horizontal padding.
        android.widget.TextView(this).also { tv ->
            toolbar.addView(tv, androidx.appcompat.widget.Toolbar.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END))
            tv.setPadding(24, 0, 24, 0)
            tv.setOnClickListener { onUnitToggleClicked() }
        }
    }

    // Tapping the unit toggle flips the stored unit and redraws the forecast.
    private fun onUnitToggleClicked() {
        // The flag lives in SessionCache, so the chosen unit persists beyond this screen's
        // lifetime.
        SessionCache.getInstance().isFahrenheit = !SessionCache.getInstance().isFahrenheit
        updateUnitToggle()
        bindCurrentWeather()
        // Forces both lists to rebind every row after the unit changes.
        findViewById<RecyclerView>(ViewIdResources.hourly_forcast).adapter?.notifyDataSetChanged()
        findViewById<RecyclerView>(ViewIdResources.daily_weather).adapter?.notifyDataSetChanged()
    }

    /**
     * Builds the label "F / C" from the two unit strings, bolding the active one. With Fahrenheit
     * on, the Fahrenheit part gets the bold sans-serif span and the Celsius part the regular one,
     * joined by " / ".
     */
    private fun updateUnitToggle() {
        val fahrenheitLabel = getString(StringIds.fahrenheit)
        val celsiusLabel = getString(StringIds.celsius)
        val fahrenheitSpan = SpannableString(fahrenheitLabel)
        val celsiusSpan = SpannableString(celsiusLabel)
        val separator = SpannableString(" / ")
        val semiBold = Typeface.create("sans-serif", Typeface.BOLD)
        val regular = Typeface.SANS_SERIF

        val spannable = SpannableStringBuilder(fahrenheitSpan)
        if (SessionCache.getInstance().isFahrenheit) {
            spannable.setSpan(CustomTypefaceSpan("", semiBold), 0, fahrenheitSpan.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            celsiusSpan.setSpan(CustomTypefaceSpan("", regular), 0, celsiusSpan.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        } else {
            spannable.setSpan(CustomTypefaceSpan("", regular), 0, fahrenheitSpan.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            celsiusSpan.setSpan(CustomTypefaceSpan("", semiBold), 0, celsiusSpan.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        setSubtitle("")
        actionTextView.text = spannable.append(separator).append(celsiusSpan)
    }

    /**
     * Picks the details and sign label for the active unit. The icon is replaced only when a
     * drawable was found (id is not -1), otherwise the previous image stays; the three
     * temperatures are left untouched when the unit's details are null.
     */
    private fun bindCurrentWeather() {
        val data: WeatherDetails?
        if (SessionCache.getInstance().isFahrenheit){
            findViewById<TextView>(ViewIdResources.temperature_sign).text = getString(StringIds.fahrenheit)
            data = weatherInfo.current.fahrenheit
        } else {
            findViewById<TextView>(ViewIdResources.temperature_sign).text = getString(StringIds.celsius)
            data = weatherInfo.current.celsius
        }

        val id = getDrawableResourceId(weatherInfo.current.conditionsIconName)
        if (id != -1) {
            findViewById<ImageView>(ViewIdResources.current_icon).setImageResource(id)
        }
        if (data != null) {
            findViewById<TextView>(ViewIdResources.current_temperature).text = data.temperature.toString()
            findViewById<TextView>(ViewIdResources.current_high_temperature).text = data.getTemperatureWithSign(TemperatureType.High)
            findViewById<TextView>(ViewIdResources.current_low_temperature).text = data.getTemperatureWithSign(TemperatureType.Low)
        }
    }

    private fun showUnavailableDialog() {
        if (errorDialog == null) {
            errorDialog = HytDialog(this,
                    getString(StringIds.weather_not_available_title),
                    getString(StringIds.weather_not_available_message),
                    getString(StringIds.dialog_ok),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }, null, null)
        }
        errorDialog?.show()
    }

    override fun onResume() {
        super.onResume()
        // Passes the current unit to the view model, keeps the stored flag as it is and redraws the
        // toggle, so the next bind uses the same unit.
        val fahrenheit = SessionCache.getInstance().isFahrenheit
        viewModel.setTemperatureUnit(fahrenheit)
        SessionCache.getInstance().isFahrenheit = fahrenheit
        updateUnitToggle()

        // The first resume comes before any forecast arrives, so binding is skipped until a
        // Success has set weatherInfo.
        if (::weatherInfo.isInitialized){
            bindCurrentWeather()
            findViewById<RecyclerView>(ViewIdResources.hourly_forcast).adapter?.notifyDataSetChanged()
            findViewById<RecyclerView>(ViewIdResources.daily_weather).adapter?.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        // Notifies the view model before super, which finishes the activity.
        viewModel.closeScreen()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(layoutInflater.inflate(LayoutRes.activity_v4_weather, null), null)
        setToolbarTitle(CaseUtils.normalizeCase(getString(StringIds.service_menus_item_weather)))
        setLoading(true)

        // With no intent, the unavailable dialog is shown and the lists are never set up or
        // requested.
        intent?.let { safeIntent ->
            timeZone = safeIntent.getStringExtra("time_zone")
            spiritCode = safeIntent.getStringExtra("spiritCode")
            findViewById<TextView>(ViewIdResources.location).text = safeIntent.getStringExtra("location")
            setupForecastLists()
        } ?: showUnavailableDialog()

        updateUnitToggle()
        // Tracked with the code from the extras, or an empty string when it was missing.
        viewModel.trackDetailsClick(spiritCode ?: "")
    }
}
