# Runs one script for the app: python3 runner.py <script> <paramsJson>; prints the result.
import importlib.util
import json
import os
import sys


def main():
    script = sys.argv[1]
    try:
        params = json.loads(sys.argv[2] if len(sys.argv) > 2 else '{}')
    except ValueError:
        params = {}
    method = params.pop('__method', '') or 'main'
    sys.path.insert(0, os.path.dirname(os.path.abspath(script)))
    spec = importlib.util.spec_from_file_location('__script__', script)
    module = importlib.util.module_from_spec(spec)
    spec.loader.exec_module(module)
    fn = getattr(module, method, None)
    if not callable(fn):
        raise SystemExit('no callable %s in %s' % (method, script))
    result = fn(params)
    if result is not None:
        sys.stdout.write(result if isinstance(result, str) else json.dumps(result, ensure_ascii=False))


if __name__ == '__main__':
    main()
