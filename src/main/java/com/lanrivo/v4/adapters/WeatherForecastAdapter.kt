/*
 * Binds a list of CurrentWeather days to RecyclerView rows, one row per entry, showing the high
 * and low temperature, the formatted date and a condition icon.
 */
package com.lanrivo.v4.adapters

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.appstate.SessionCache
import com.lanrivo.v4.models.property.CurrentWeather
import com.lanrivo.v4.models.property.TemperatureType
import com.lanrivo.v4.models.property.getTemperatureWithSign
import com.lanrivo.v4.utils.DateUtils
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.getDrawableResourceId

/**
 * The list is used as given; getItemCount and every bind read it by position.
 */
class WeatherForecastAdapter(private val weathers: List<CurrentWeather>)
    : RecyclerView.Adapter<SimpleViewHolder>() {

    /**
     * Views are looked up by id on every bind, because SimpleViewHolder keeps no references to
     * them. The temperature unit is read from SessionCache at bind time, so a unit change appears
     * only when rows are rebound.
     */
    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        if (SessionCache.getInstance().isFahrenheit) {
            holder.itemView.findViewById<TextView>(R.id.high_temperature).text = weathers[position].fahrenheit.getTemperatureWithSign(TemperatureType.High)
            holder.itemView.findViewById<TextView>(R.id.low_temperature).text = weathers[position].fahrenheit.getTemperatureWithSign(TemperatureType.Low)
        } else {
            holder.itemView.findViewById<TextView>(R.id.high_temperature).text = weathers[position].celsius.getTemperatureWithSign(TemperatureType.High)
            holder.itemView.findViewById<TextView>(R.id.low_temperature).text = weathers[position].celsius.getTemperatureWithSign(TemperatureType.Low)
        }
        // The date is formatted with the current locale from LocaleManager, read at bind time like
        // the temperature unit.
        holder.itemView.findViewById<TextView>(R.id.date).text = DateUtils.formatDate(weathers[position].dateTime, LocaleManager.getCurrentLocale())
        // getDrawableResourceId returns -1 when no drawable matches the icon name; in that case
        // setImageResource is skipped and the icon view is left untouched.
        val drawableResourceId = getDrawableResourceId(weathers[position].conditionsIconName)
        if (drawableResourceId != -1) {
            holder.itemView.findViewById<ImageView>(R.id.day_icon).setImageResource(drawableResourceId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        // Each row inflates layout_v4_weather against the parent, and SimpleViewHolder only wraps
        // the resulting view.
        return SimpleViewHolder(ViewUtils.inflate(parent, R.layout.layout_v4_weather))
    }

    override fun getItemCount(): Int {
        return weathers.size
    }
}
