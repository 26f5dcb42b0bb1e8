/*
 * Plain holder for current conditions: the outer object wraps a single Current, which keeps
 * temperature, wind direction, wind speed, icon and weather as unparsed strings, each with its own
 * getter and setter.
 */
package com.dalderio;

public class LocalForecastObject {
	private Current _current;

	public Current get_current() {
		return _current;
	}

	public void set_current(Current _current) {
		this._current = _current;
	}

	/**
	 * Static, so a Current can be built without an outer instance and then passed to set_current.
	 */
	public static class Current {
		private String _temp, _wind_direction, _wind_speed, _icon, _weather;

		public String get_temp() {
			return _temp;
		}

		public void set_temp(String _temp) {
			this._temp = _temp;
		}

		public String get_wind_direction() {
			return _wind_direction;
		}

		public void set_wind_direction(String _wind_direction) {
			this._wind_direction = _wind_direction;
		}

		public String get_wind_speed() {
			return _wind_speed;
		}

		public void set_wind_speed(String _wind_speed) {
			this._wind_speed = _wind_speed;
		}

		public String get_icon() {
			return _icon;
		}

		public void set_icon(String _icon) {
			this._icon = _icon;
		}

		public String get_weather() {
			return _weather;
		}

		public void set_weather(String _weather) {
			this._weather = _weather;
		}
	}
}
